/*
 * Holds one mentioned user and where the mention sits; RichTextBuilder makes start and length a
 * tappable range and passes this model to the tap callback.
 */
package me.goldze.android.widget.textspanlib.model;

/** An @user in a text: the user and where the mention stands (start, length). */
public class UserModel {
    private String user_name;
    private String user_id;
    /**
     * A UTF-16 char index into the text; RichTextBuilder clamps a range outside the text.
     */
    private int start;
    private int length;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }
}
