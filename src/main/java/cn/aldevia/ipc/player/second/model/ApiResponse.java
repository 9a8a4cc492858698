/*
 * Immutable result holder pairing a network state with a code, message and payload. The
 * constructor is private, so the three factories are the only way to build one and state is never
 * null.
 */
package cn.aldevia.ipc.player.second.model;

public class ApiResponse<T> {

    public final NetworkState state;
    public final T data;
    public final long code;
    public final String message;

    private ApiResponse(NetworkState state, long code, String message, T data) {
        this.state = state;
        this.data = data;
        this.code = code;
        this.message = message;
    }

    /**
     * Loading keeps any payload already at hand, with code 0 and no message.
     */
    public static <T> ApiResponse<T> loading(T data) {
        return new ApiResponse<>(NetworkState.LOADING, 0, null, data);
    }

    public static <T> ApiResponse<T> error(long code, String message, T data) {
        return new ApiResponse<>(NetworkState.FAILED, code, message, data);
    }

    /**
     * Success fixes code 200 and a null message. isSuccessful reads only state, so an error built
     * with code 200 still counts as failed.
     */
    public static <T> ApiResponse<T> success(T data) {
        return new ApiResponse<>(NetworkState.SUCCESS, 200, null, data);
    }

    public boolean isSuccessful() {
        return state == NetworkState.SUCCESS;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ApiResponse<?> that = (ApiResponse<?>) o;

        if (state != that.state) return false;
        if (code != that.code) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        return data != null ? data.equals(that.data) : that.data == null;
    }

    @Override
    public int hashCode() {
        int result = state.hashCode();
        // The long code is cast to int, dropping its high bits; equal responses still hash the
        // same, so the equals contract holds.
        result = 31 * result + (int) code;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ApiResponse{" +
                "status=" + state +
                ", code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public enum NetworkState {
        LOADING,
        SUCCESS,
        FAILED
    }
}
