package app.remote;

// RemoteResource 관련 이벤트
public enum ResourceEvent {
	/**
	 * Sent with success true, the file name in param1 and a 0–100 percent in param2.
	 */
	CHG_DOWNLOAD_VALUE,				// 다운로드 진행 상태 변경 이벤트
	/**
	 * On failure, param1 holds the resource id. On success, both params are null.
	 */
	EVENT_COMPLETE_DOWNLOAD,		// 다운로드 완료(성공 또는 실패) 시 이벤트
}
