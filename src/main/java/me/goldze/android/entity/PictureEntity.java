/*
 * Holds a source image path together with the path, size, width and height of its compressed copy,
 * through plain getters and setters.
 */
package me.goldze.android.entity;

public class PictureEntity {
  /**
   * 原图地址
   * */
  private String srcPath;

  /**
   * 压缩以后的图片地址
   * */
  private String destPath;

  /**
   * 压缩以后的大小
   * */
  private long size;

  /**
   * 压缩以后的宽度
   * */
  private int finallyWidth;

  /**
   * 压缩以后的高度
   * */
  private int finallyHeight;


  public String getDestPath() {
    return destPath;
  }


  public int getFinallyHeight() {
    return finallyHeight;
  }


  public int getFinallyWidth() {
    return finallyWidth;
  }


  public long getSize() {
    return size;
  }


  public String getSrcPath() {
    return srcPath;
  }

  public void setDestPath(String destPath) {
    this.destPath = destPath;
  }

  /**
   * Width and height are ints stored without any range check, so zero or negative values pass
   * through unchanged.
   */
  public void setFinallyHeight(int finallyHeight) {
    this.finallyHeight = finallyHeight;
  }


  public void setFinallyWidth(int finallyWidth) {
    this.finallyWidth = finallyWidth;
  }


  /**
   * The size is a long, so values beyond the int range still fit.
   */
  public void setSize(long size) {
    this.size = size;
  }


  public void setSrcPath(String srcPath) {
    this.srcPath = srcPath;
  }
}
