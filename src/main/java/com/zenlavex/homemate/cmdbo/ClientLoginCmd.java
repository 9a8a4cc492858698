/*
 * Login request that holds the password, login type, family id, hub flag and its own uid,
 * alongside the user name kept in BaseCmd. Its uid field shadows the one in BaseCmd, and getUid
 * and setUid are overridden to use that field, so code holding the object as a BaseCmd still sees
 * the login uid.
 */
package com.zenlavex.homemate.cmdbo;

public class ClientLoginCmd extends BaseCmd {

    private String password;
    /**
     * 用户登录类型
     */
    private int type;
    /**
     * 登录的家庭id.
     */
    private String familyId;
    /**
     * Separate from BaseCmd's private uid; nothing in this class writes the base field.
     */
    private String uid;
    /**
     * 登录Hub
     */
    private boolean isLoginHub;

    /**
     * The user name goes through setUserName because BaseCmd keeps it private, and the serial is
     * already set by the implicit super() call.
     */
    public ClientLoginCmd(String account, String pwd, int type, String familyId, boolean loginHub, String uid) {
        setUserName(account);
        password = pwd;
        this.type = type;
        this.familyId = familyId;
        isLoginHub = loginHub;
        this.uid = uid;
    }

    @Override
    public String getUid() {
        return uid;
    }

    public String getFamilyId() {
        return familyId;
    }

    public String getPassword() {
        return password;
    }

    public int getType() {
        return type;
    }

    public boolean isLoginHub() {
        return isLoginHub;
    }


    @Override
    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLoginHub(boolean loginHub) {
        isLoginHub = loginHub;
    }

    @Override
    public String toString() {
        // BaseCmd has no toString override, so the appended super.toString() is Object's default
        // class-and-hash form.
        return "ClientLoginCmd{" +
                "password='" + password + '\'' +
                ", type=" + type +
                ", familyId='" + familyId + '\'' +
                ", uid='" + uid + '\'' +
                ", isLoginHub=" + isLoginHub + "} " + super.toString();
    }
}
