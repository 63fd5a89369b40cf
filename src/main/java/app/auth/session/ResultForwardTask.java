/*
 * Fetches the connector's session and delivers only its result code and error info, dropping the
 * session itself, so callers learn only whether a session could be obtained. Failure codes map to
 * a DeviceError, with INTERNAL_ERROR as the default.
 */
package app.auth.session;

import api.response.ErrorMapper;
import api.response.Response;
import api.response.SimpleResponse;
import d.a.a.g1.p.session.AssetRepository;
import app.content.request.ContentManagerModule;
import app.request.error.DeviceError;
import app.request.error.ErrorCode;
import app.screen.util.ScreenUtilKt;

public class ResultForwardTask extends BaseTask {

    @Override
    public void execute() {
        SimpleResponse session = (SimpleResponse) ((AssetRepository) ((ContentManagerModule) owner).lcmsConnector).getSession(this);
        Response.ResultCode code = session.code;
        Response.ErrorInfo errorInfo = session.errorInfo;
        // A success code yields a successful response whose value is null.
        deliver(new SimpleResponse<>(code, null, errorInfo));
    }

    @Override
    public Enum mapErrorCode(Response.ResultCode resultCode) {
        ErrorCode errorCode = ErrorMapper.toRequestError(resultCode);
        return (DeviceError) ScreenUtilKt.findItemByKey(DeviceError.values(), errorCode).orElse(DeviceError.INTERNAL_ERROR);
    }
}
