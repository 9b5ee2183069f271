/*
 * Plain holder for device details such as type, brand, board, screen size and system version.
 * Every field is a String, paired with a getter and setter that do no checks or conversion.
 */
package me.goldze.android.entity;

public class DeviceInfoEntity {
  /**
   * 设备类型
   * */
  private String deviceType;

  /**
   * 设备名称
   * */
  private String deviceName;

  /**
   * 品牌
   * */
  private String brand;

  /**
   * 主板
   * */
  private String board;

  /**
   * 宽度
   * */
  private String width;

  /**
   * 高度
   * */
  private String height;

  /**
   * 手机制造商
   * */
  private String manufacturer;

  /**
   * 手机系统版本
   * */
  private String systemVersion;

  /**
   * 手机型号
   * */
  private String model;


  public String getBoard() {
    return board;
  }


  public String getBrand() {
    return brand;
  }


  public String getDeviceName() {
    return deviceName;
  }


  public String getDeviceType() {
    return deviceType;
  }


  /**
   * Width and height are kept as strings, so a caller that needs numbers must parse them; nothing
   * here checks their format.
   */
  public String getHeight() {
    return height;
  }


  public String getManufacturer() {
    return manufacturer;
  }


  public String getModel() {
    return model;
  }


  public String getSystemVersion() {
    return systemVersion;
  }

  public String getWidth() {
    return width;
  }

  /**
   * Each setter stores the value as given, so a getter returns null for any field that was never
   * set.
   */
  public void setBoard(String board) {
    this.board = board;
  }


  public void setBrand(String brand) {
    this.brand = brand;
  }


  public void setDeviceName(String deviceName) {
    this.deviceName = deviceName;
  }


  public void setDeviceType(String deviceType) {
    this.deviceType = deviceType;
  }


  public void setHeight(String height) {
    this.height = height;
  }


  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }


  public void setModel(String model) {
    this.model = model;
  }


  public void setSystemVersion(String systemVersion) {
    this.systemVersion = systemVersion;
  }


  public void setWidth(String width) {
    this.width = width;
  }
}
