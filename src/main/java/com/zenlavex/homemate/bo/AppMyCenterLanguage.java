/*
 * Holds one localized name for a personal-center entry: its own id, the myCenterId it refers to, a
 * language and the name text. It has plain getters and setters and one name constant per field.
 */
package com.zenlavex.homemate.bo;

public class AppMyCenterLanguage extends BaseBo {

    private static final long serialVersionUID = 3006083359337266490L;

    public static final transient String ID = "id";
    public static final transient String MY_CENTER_ID = "myCenterId";
    public static final transient String LANGUAGE = "language";
    public static final transient String NAME = "name";

    private String id;
    private String myCenterId;
    private String language;
    private String name;


    public String getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getMyCenterId() {
        return myCenterId;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMyCenterId(String myCenterId) {
        this.myCenterId = myCenterId;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // Appends super.toString(), so BaseBo's own text follows the four fields.
        return "AppMyCenterLanguage{" +
                "id='" + id + '\'' +
                ", myCenterId='" + myCenterId + '\'' +
                ", language='" + language + '\'' +
                ", name='" + name + '\'' +
                "} " + super.toString();
    }
}
