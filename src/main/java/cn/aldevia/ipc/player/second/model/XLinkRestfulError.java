/*
 * Holds the server's numeric error codes and turns failed HTTP responses into ErrorWrapper.Error
 * objects. Both Retrofit and OkHttp responses go through cloneResponseBodyString to get the body
 * text, then through parseError(String). That method reads the text with Gson and accepts either a
 * nested {"error":{...}} object or a flat object with code, msg and status. The
 * ...DefaultWithHttpCode variants fall back to the HTTP status message and code when the body
 * yields nothing. Parsing failures never throw; they return null.
 */
package cn.aldevia.ipc.player.second.model;

import com.google.gson.Gson;

import java.nio.charset.Charset;

import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Response;
import retrofit2.Retrofit;

public class XLinkRestfulError {
        /**
         * One shared Gson instance serves every parse; Gson itself is thread-safe.
         */
        public static final Gson gson = new Gson();
        public static final int PARAM_SUCCESS = 200;
        /**
         * This is the code the resource classes use for network I/O failures, which never reach
         * the server.
         */
        public static final int PARAM_NETIO_ERROR = 1001001;
        public static final int PARAM_VALID_ERROR = 4001001;
        public static final int PARAM_MUST_NOT_NULL = 4001002;
        public static final int PHONE_VERIFYCODE_NOT_EXISTS = 4001003;
        public static final int PHONE_VERIFYCODE_ERROR = 4001004;
        public static final int REGISTER_THIRDPARTY_PHONE_EXISTS = 4001094;
        public static final int REGISTER_THIRDPARTY_EMAIL_EXISTS = 4001096;
        public static final int REGISTER_PHONE_EXISTS = 4001005;
        public static final int REGISTER_EMAIL_EXISTS = 4001006;
        public static final int ACCOUNT_PASSWORD_ERROR = 4001007;
        public static final int ACCOUNT_VAILD_ERROR = 4001008;
        public static final int ACCOUNT_PASSWORD_RETRY_LIMIT = 4001061;
        public static final int MEMBER_STATUS_ERROR = 4001009;
        public static final int REFRESH_TOKEN_ERROR = 4001010;
        public static final int MEMBER_ROLE_TYPE_UNKOWN = 4001011;
        public static final int MEMBER_INVITE_NOT_ADMIN = 4001012;
        public static final int CAN_NOT_MODIFY_OTHER_MEMBER_INFO = 4001013;
        public static final int CAN_NOT_DELETE_YOURSELF = 4001014;
        public static final int PRODUCT_LINK_TYPE_UNKOWN = 4001015;
        public static final int CAN_NOT_DELETE_RELEASE_PRODUCT = 4001016;
        public static final int FIRMWARE_VERSION_EXISTS = 4001017;
        public static final int DATAPOINT_TYPE_UNKOWN = 4001018;
        public static final int DATAPOINT_INDEX_EXISTS = 4001019;
        public static final int CANT_NOT_DELETE_RELEASED_DATAPOINT = 4001020;
        public static final int DEVICE_MAC_ADDRESS_EXISTS = 4001021;
        public static final int CAN_NOT_DELETE_ACTIVATED_DEVICE = 4001022;
        public static final int PROPERTY_KEY_PROTECT = 4001023;
        public static final int PROPERTY_LIMIT = 4001024;
        public static final int PROPERTY_ADD_EXISTS = 4001025;
        public static final int PROPERTY_UPDATE_NOT_EXISTS = 4001026;
        public static final int PROPERTY_KEY_ERROR = 4001027;
        public static final int EMAIL_VERIFYCODE_NOT_EXISTS = 4001028;
        public static final int EMAIL_VERIFYCODE_ERROR = 4001029;
        public static final int NOT_DEVICE_ADMIN = 4001076;
        public static final int USER_STATUS_ERROR = 4001030;
        public static final int USER_PHONE_NOT_VAILD = 4001031;
        public static final int USER_EMAIL_NOT_VAILD = 4001032;
        public static final int USER_HAS_SUBSCRIBE_DEVICE = 4001033;
        public static final int USER_HAVE_NO_SUBSCRIBE_DEVICE = 4001034;
        public static final int UPGRADE_TASK_NAME_EXISTS = 4001035;
        public static final int UPGRADE_TASK_STATUS_UNKOWN = 4001036;
        public static final int UPGRADE_TASK_HAVE_STARTING_VERSION = 4001037;
        public static final int DEVICE_ACTIVE_FAIL = 4001038;
        public static final int DEVICE_AUTH_FAIL = 4001039;
        public static final int SUBSCRIBE_AUTHORIZE_CODE_ERROR = 4001041;
        public static final int EMPOWER_NAME_EXISTS = 4001042;
        public static final int ALARM_RULE_NAME_EXISTS = 4001043;
        public static final int DATA_TABLE_NAME_EXISTS = 4001045;
        public static final int PRODUCT_FIRMWARE_FILE_SIZE_LIMIT = 4001046;
        public static final int APP_APN_LICENSE_FILE_SIZE_LIMIT = 4001047;
        public static final int APP_APN_IS_NOT_ENABLE = 4001048;
        public static final int PRODUCT_CAN_NOT_REGISTER_DEVICE = 4001049;
        public static final int THIRD_PARTY_OPEN_ID_EXIST_OTHER = 4001125;
        public static final int THIRD_PARTY_OPEN_ID_EXIST_QQ = 4001126;
        public static final int THIRD_PARTY_OPEN_ID_EXIST_WX = 4001127;
        public static final int THIRD_PARTY_OPEN_ID_EXIST_WB = 4001128;
        public static final int SHARE_NOT_PENDING = 4001216;
        public static final int SHARE_NOT_PENDING2 = 4001218;

        public static final int INVALID_ACCESS = 4031001;
        public static final int NEED_ACCESS_TOKEN = 4031002;
        public static final int ACCESS_TOKEN_INVALID = 4031003;
        public static final int NEED_CORP_API = 4031004;
        public static final int NEED_CORP_ADMIN_MEMBER = 4031005;
        public static final int NEED_DATA_PERMISSION = 4031006;
        public static final int INVALID_ACCESS_PRIVATE_DATA = 4031007;
        public static final int SHARE_CANCELED = 4031008;
        public static final int SHARE_ACCEPTED = 4031009;
        public static final int ACCESS_TOKEN_EXPIRED = 4031021;
        public static final int ACCESS_TOKEN_REFRESH = 4031022;
        public static final int SHARE_INVALID = 4031012;

        public static final int URL_NOT_FOUND = 4041001;
        public static final int MEMBER_ACCOUNT_NO_EXISTS = 4041002;
        public static final int MEMBER_NOT_EXISTS = 4041003;
        public static final int MEMBER_INVITE_EMAIL_NOT_EXISTS = 4041004;
        public static final int PRODUCT_NOT_EXISTS = 4041005;
        public static final int FIRMWARE_NOT_EXISTS = 4041006;
        public static final int DATAPOINT_NOT_EXISTS = 4041007;
        public static final int DEVICE_NOT_EXISTS = 4041008;
        public static final int DEVICE_PROPERTY_NOT_EXISTS = 4041009;
        public static final int CORP_NOT_EXISTS = 4041010;
        public static final int USER_NOT_EXISTS = 4041011;
        public static final int USER_PROPERTY_NOT_EXISTS = 4041012;
        public static final int UPGRADE_TASK_NOT_EXISTS = 4041013;
        public static final int EMPOWER_NOT_EXISTS = 4041014;
        public static final int ALARM_RULE_NOT_EXISTS = 4041015;
        public static final int DATA_TABLE_NOT_EXISTS = 4041016;
        public static final int DATA_NOT_EXISTS = 4041017;
        public static final int SHARE_NOT_EXISTS = 4041018;
        public static final int CORP_EMAIL_NOT_EXISTS = 4041019;
        public static final int APP_NOT_EXISTS = 4041020;

        public static final int SERVICE_EXCEPTION = 5031001;


        @Deprecated//用parseError(Response)替代
        public static ErrorWrapper.Error parseError(Retrofit retrofit, Response<?> response) {
            return parseError(response);
        }
        public static ErrorWrapper.Error parseError(String errorJSON) {
        /*
            {
            “error”: {
                “status”: 401                //http状态码
                “code”: 4001001,            //错误码
                “msg”: “参数验证错误”,      //错误信息
                "data": {}                  //数据,错误的详情
                }
            }
         */
            ErrorWrapper.Error error = null;
            // Malformed JSON, or any other exception, is swallowed and the result stays null. A
            // null input also ends in null, because Gson returns null for it.
            try {
                ErrorWrapper wrapper = gson.fromJson(errorJSON, ErrorWrapper.class);
                if (wrapper != null) {
                    // Flat shape: the outer object itself holds code, msg and status. For example,
                    // {"msg":"x","status":401} with no code gives an Error with code 401 through
                    // the constructor's fallback.
                    if (wrapper.error == null) {
                        error = new ErrorWrapper.Error(wrapper);
                    } else {
                        // Nested shape: the inner error is used, then mergeErrorWrapper replaces
                        // its status and data with the outer object's fields.
                        error = wrapper.error;
                        error.mergeErrorWrapper(wrapper);
                    }
                }
            } catch (Exception ex) {
                //ignore
            }
            return error;
        }

        public static String getErrorBodyStringFromOkhttpResponse(okhttp3.Response response) {
            if (response != null) {
                try {
                    // No success check is made here, so a body is read even from a successful
                    // OkHttp response.
                    return cloneResponseBodyString(response.body());
                } catch (Exception ex) {
                    return null;
                }
            }
            return null;
        }

        public static String getErrorBodyStringFromRetrofitResponse(Response response) {
            // Successful Retrofit responses give null, because only errorBody() is read.
            if (response != null && !response.isSuccessful()) {
                try {
                    return cloneResponseBodyString(response.errorBody());
                } catch (Exception ex) {
                    return null;
                }
            }
            return null;
        }

        public static ErrorWrapper.Error parseError(Response<?> response) {
            return parseError(getErrorBodyStringFromRetrofitResponse(response));
        }

        public static ErrorWrapper.Error parseOkHttpErrorDefaultWithHttpCode(okhttp3.Response response) {
            // parseError returns null for a null or unparsable body, which triggers the fallback
            // below.
            ErrorWrapper.Error error =parseError(getErrorBodyStringFromOkhttpResponse(response));
            if (error == null){
                // Example: a 500 reply with an HTML body fails JSON parsing, so the result is msg
                // "Internal Server Error" from response.message() and code 500.
                error = new ErrorWrapper.Error(response.message(),response.code());
            }
            return error;
        }

        public static ErrorWrapper.Error parseRetrofitErrorDefaultWithHttpCode(Response<?> response) {
            ErrorWrapper.Error error = parseError(getErrorBodyStringFromRetrofitResponse(response));
            if (error == null) {
                error = new ErrorWrapper.Error(response.message(), response.code());
            }
            return error;
        }

        /**
         * Gson fills these public fields by name. The same class holds the flat-shape fields and,
         * under error, the nested object.
         */
        public static class ErrorWrapper {
                public long code;
                public String msg;
                public int status;
                public Object data;
                public Error error;

                /**
                 * Extends Throwable, so a parsed error can be thrown or passed along as a failure
                 * cause; the message passed to super is msg.
                 */
                public static class Error extends Throwable {
                public long code;
                public String msg;
                public int status;
                public Object data;

                /**
                 * Used for the HTTP fallback: status stays 0 and data stays null.
                 */
                public Error(String message, int code) {
                    super(message);
                    this.msg = message;
                    this.code = code;
                }

                /**
                 * The code comes from the wrapper. When it is 0, the merged HTTP status takes its
                 * place, so mergeErrorWrapper must run before that check.
                 */
                public Error(ErrorWrapper wrapper) {
                    super(wrapper.msg);
                    this.msg = wrapper.msg;
                    this.code = wrapper.code;
                    mergeErrorWrapper(wrapper);
                    if (code == 0) {
                        code = status;
                    }
                }

                /**
                 * A null wrapper leaves status and data unchanged.
                 */
                public void mergeErrorWrapper(ErrorWrapper wrapper) {
                    if (wrapper != null) {
                        this.status = wrapper.status;
                        this.data = wrapper.data;
                    }
                }

                public Object getErrorData() {
                    return this.data;
                }

                @Override
                public String toString() {
                    // Formats as message followed by the code in brackets, for example "bad param
                    // (4001001)".
                    return msg + " (" + code + ")";
                }
            }
        }

        /**
         * Request(Long.MAX_VALUE) pulls the whole body into the source's buffer. Reading from a
         * clone leaves that buffer unconsumed, so the same body can still be read again later. A
         * null body or any read error gives null instead of an exception.
         */
        public static String cloneResponseBodyString(ResponseBody responseBody) {
            try {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                // Clone buffer before reading from it.
                return buffer.clone().readString(Charset.forName("UTF-8"));
            } catch (Exception ex) {
                return null;
            }
        }
}
