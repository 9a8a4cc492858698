/*
 * Process-wide holder for the current platform session values, created lazily with double-checked
 * locking. The auth-sync success path writes these values, and the token interceptor reads the
 * access token per request.
 */
package cn.aldevia.restful;

/**
 * 当前平台会话：同步用户授权后保存企业 id、成员 id 和访问令牌。
 */
public class XLinkDataRepo {
    /**
     * volatile makes the double-checked lazy creation publish a fully constructed instance to
     * other threads.
     */
    private static volatile XLinkDataRepo sInstance;

    private String corpId;
    private String memberId;
    private String accessToken;
    private String refreshToken;

    private XLinkDataRepo() {
    }

    public static XLinkDataRepo getInstance() {
        if (sInstance == null) {
            synchronized (XLinkDataRepo.class) {
                if (sInstance == null) {
                    sInstance = new XLinkDataRepo();
                }
            }
        }
        return sInstance;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
