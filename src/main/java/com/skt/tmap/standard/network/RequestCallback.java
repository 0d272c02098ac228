package com.skt.tmap.standard.network;

public interface RequestCallback {

    /**
     * @param request : 다운로드 취소를 위해 사용되는 파라미터
     */
    void onStart(Requester request);

    /**
     * @param percent - 다운로드 진행 비율
     */
    void onProgress(float percent);

    /**
     * POST 성공시 onComplete(XXXResponse) 호출된다. {@link BaseResponse} 클래스의 {@link BaseResponse.ResponseResult}에
     * 응답 권장하여 사용하면 된다.
     *
     * @param response -
     */
    void onComplete(BaseResponse.ResponseResult response);

    /**
     * @param errorCode - 오류발생시 발생된 오류 코드
     * @param message   - 발생된 오류 메시지
     */
    void onFail(int errorCode, String message);

    /**
     * 다운로드 취소 발생시 호출됨
     */
    void onCancel();
}
