/*
 * Implements the proxy listener callbacks with empty bodies, so a concrete listener extends this
 * class and overrides only the events it needs. The class is abstract and keeps no state. Any
 * response, notification or error that is not overridden is dropped and has no effect on the
 * proxy.
 */
package app.sdl.bridge;

import com.velrario.proxy.callbacks.OnServiceEnded;
import com.velrario.proxy.callbacks.OnServiceNACKed;
import com.velrario.proxy.interfaces.IProxyListenerALM;
import com.velrario.proxy.rpc.AddCommandResponse;
import com.velrario.proxy.rpc.AddSubMenuResponse;
import com.velrario.proxy.rpc.AlertManeuverResponse;
import com.velrario.proxy.rpc.AlertResponse;
import com.velrario.proxy.rpc.ButtonPressResponse;
import com.velrario.proxy.rpc.ChangeRegistrationResponse;
import com.velrario.proxy.rpc.CreateInteractionChoiceSetResponse;
import com.velrario.proxy.rpc.DeleteCommandResponse;
import com.velrario.proxy.rpc.DeleteFileResponse;
import com.velrario.proxy.rpc.DeleteInteractionChoiceSetResponse;
import com.velrario.proxy.rpc.DeleteSubMenuResponse;
import com.velrario.proxy.rpc.DiagnosticMessageResponse;
import com.velrario.proxy.rpc.DialNumberResponse;
import com.velrario.proxy.rpc.EndAudioPassThruResponse;
import com.velrario.proxy.rpc.GenericResponse;
import com.velrario.proxy.rpc.GetAppServiceDataResponse;
import com.velrario.proxy.rpc.GetCloudAppPropertiesResponse;
import com.velrario.proxy.rpc.GetDTCsResponse;
import com.velrario.proxy.rpc.GetFileResponse;
import com.velrario.proxy.rpc.GetInteriorVehicleDataResponse;
import com.velrario.proxy.rpc.GetSystemCapabilityResponse;
import com.velrario.proxy.rpc.GetVehicleDataResponse;
import com.velrario.proxy.rpc.GetWayPointsResponse;
import com.velrario.proxy.rpc.ListFilesResponse;
import com.velrario.proxy.rpc.OnAppServiceData;
import com.velrario.proxy.rpc.OnAudioPassThru;
import com.velrario.proxy.rpc.OnButtonEvent;
import com.velrario.proxy.rpc.OnButtonPress;
import com.velrario.proxy.rpc.OnCommand;
import com.velrario.proxy.rpc.OnDriverDistraction;
import com.velrario.proxy.rpc.OnHashChange;
import com.velrario.proxy.rpc.OnInteriorVehicleData;
import com.velrario.proxy.rpc.OnLanguageChange;
import com.velrario.proxy.rpc.OnLockScreenStatus;
import com.velrario.proxy.rpc.OnPermissionsChange;
import com.velrario.proxy.rpc.OnRCStatus;
import com.velrario.proxy.rpc.OnStreamRPC;
import com.velrario.proxy.rpc.OnSystemCapabilityUpdated;
import com.velrario.proxy.rpc.OnSystemRequest;
import com.velrario.proxy.rpc.OnTBTClientState;
import com.velrario.proxy.rpc.OnVehicleData;
import com.velrario.proxy.rpc.OnWayPointChange;
import com.velrario.proxy.rpc.PerformAppServiceInteractionResponse;
import com.velrario.proxy.rpc.PerformAudioPassThruResponse;
import com.velrario.proxy.rpc.PerformInteractionResponse;
import com.velrario.proxy.rpc.PublishAppServiceResponse;
import com.velrario.proxy.rpc.PutFileResponse;
import com.velrario.proxy.rpc.ReadDIDResponse;
import com.velrario.proxy.rpc.ResetGlobalPropertiesResponse;
import com.velrario.proxy.rpc.ScrollableMessageResponse;
import com.velrario.proxy.rpc.SendHapticDataResponse;
import com.velrario.proxy.rpc.SendLocationResponse;
import com.velrario.proxy.rpc.SetAppIconResponse;
import com.velrario.proxy.rpc.SetCloudAppPropertiesResponse;
import com.velrario.proxy.rpc.SetDisplayLayoutResponse;
import com.velrario.proxy.rpc.SetGlobalPropertiesResponse;
import com.velrario.proxy.rpc.SetInteriorVehicleDataResponse;
import com.velrario.proxy.rpc.SetMediaClockTimerResponse;
import com.velrario.proxy.rpc.ShowConstantTbtResponse;
import com.velrario.proxy.rpc.ShowResponse;
import com.velrario.proxy.rpc.SliderResponse;
import com.velrario.proxy.rpc.SpeakResponse;
import com.velrario.proxy.rpc.StreamRPCResponse;
import com.velrario.proxy.rpc.SubscribeButtonResponse;
import com.velrario.proxy.rpc.SubscribeVehicleDataResponse;
import com.velrario.proxy.rpc.SubscribeWayPointsResponse;
import com.velrario.proxy.rpc.SystemRequestResponse;
import com.velrario.proxy.rpc.UnsubscribeButtonResponse;
import com.velrario.proxy.rpc.UnsubscribeVehicleDataResponse;
import com.velrario.proxy.rpc.UnsubscribeWayPointsResponse;
import com.velrario.proxy.rpc.UpdateTurnListResponse;

/**
 * Adapter giving empty implementations of the proxy listener callbacks, so subclasses only
 * implement the callbacks they need.
 */
public abstract class SdlProxyListenerAdapter implements IProxyListenerALM
{
    /**
     * Proxy errors come with an info text and an exception; both are dropped here, so a subclass
     * must override this to notice failures.
     */
    @Override
    public void onError(String info, Exception e)
    {
        // No default action
    }

    /**
     * Generic responses are discarded unless a subclass overrides this.
     */
    @Override
    public void onGenericResponse(GenericResponse response)
    {
        // No default action
    }

    /**
     * The file list from the head unit is discarded here; override to read it.
     */
    @Override
    public void onListFilesResponse(ListFilesResponse response)
    {
        // No default action
    }

    /**
     * The user's choice in an interaction arrives here and is ignored by default.
     */
    @Override
    public void onPerformInteractionResponse(PerformInteractionResponse response)
    {
        // No default action
    }

    /**
     * Outcome of a file deletion; ignored unless overridden.
     */
    @Override
    public void onDeleteFileResponse(DeleteFileResponse response)
    {
        // No default action
    }

    /**
     * Audio pass-through data arrives as notifications; this base drops each chunk.
     */
    @Override
    public void onOnAudioPassThru(OnAudioPassThru notification)
    {
        // No default action
    }

    /**
     * PutFile results delivered to this listener are ignored here.
     */
    @Override
    public void onPutFileResponse(PutFileResponse response)
    {
        // No default action
    }

    /**
     * Result of a Show request; nothing checks it by default.
     */
    @Override
    public void onShowResponse(ShowResponse response)
    {
        // No default action
    }

    /**
     * Diagnostic message replies are discarded here.
     */
    @Override
    public void onDiagnosticMessageResponse(DiagnosticMessageResponse response)
    {
        // No default action
    }

    /**
     * Dial request results are discarded unless overridden.
     */
    @Override
    public void onDialNumberResponse(DialNumberResponse response)
    {
        // No default action
    }

    /**
     * Whether a command was added is not checked by default.
     */
    @Override
    public void onAddCommandResponse(AddCommandResponse response)
    {
        // No default action
    }

    /**
     * Button press notifications are dropped; override to react to presses.
     */
    @Override
    public void onOnButtonPress(OnButtonPress notification)
    {
        // No default action
    }

    /**
     * The slider result, including the chosen position, is ignored here.
     */
    @Override
    public void onSliderResponse(SliderResponse response)
    {
        // No default action
    }

    /**
     * Submenu deletion results are ignored by default.
     */
    @Override
    public void onDeleteSubMenuResponse(DeleteSubMenuResponse response)
    {
        // No default action
    }

    /**
     * Registration change results are discarded here.
     */
    @Override
    public void onChangeRegistrationResponse(ChangeRegistrationResponse response)
    {
        // No default action
    }

    /**
     * Turn-by-turn client state notifications are dropped by default.
     */
    @Override
    public void onOnTBTClientState(OnTBTClientState notification)
    {
        // No default action
    }

    /**
     * Command deletion results are ignored unless overridden.
     */
    @Override
    public void onDeleteCommandResponse(DeleteCommandResponse response)
    {
        // No default action
    }

    /**
     * Submenu creation results are not checked here.
     */
    @Override
    public void onAddSubMenuResponse(AddSubMenuResponse response)
    {
        // No default action
    }

    /**
     * Commands the user picks arrive here and are ignored unless a subclass overrides this.
     */
    @Override
    public void onOnCommand(OnCommand notification)
    {
        // No default action
    }

    /**
     * Button up and down events are dropped by default.
     */
    @Override
    public void onOnButtonEvent(OnButtonEvent notification)
    {
        // No default action
    }

    /**
     * Media clock timer results are discarded here.
     */
    @Override
    public void onSetMediaClockTimerResponse(SetMediaClockTimerResponse response)
    {
        // No default action
    }

    /**
     * Lock screen status notifications are dropped; override to show or hide a lock screen.
     */
    @Override
    public void onOnLockScreenNotification(OnLockScreenStatus notification)
    {
        // No default action
    }

    /**
     * Driver distraction state changes are ignored by default.
     */
    @Override
    public void onOnDriverDistraction(OnDriverDistraction notification)
    {
        // No default action
    }

    /**
     * Speak request results are discarded here.
     */
    @Override
    public void onSpeakResponse(SpeakResponse response)
    {
        // No default action
    }

    /**
     * Language change notifications are dropped unless overridden.
     */
    @Override
    public void onOnLanguageChange(OnLanguageChange notification)
    {
        // No default action
    }

    /**
     * Results of ending audio pass-through are ignored here.
     */
    @Override
    public void onEndAudioPassThruResponse(EndAudioPassThruResponse response)
    {
        // No default action
    }

    /**
     * Alert results, including how the alert was closed, are ignored by default.
     */
    @Override
    public void onAlertResponse(AlertResponse response)
    {
        // No default action
    }

    /**
     * Results of resetting global properties are discarded here.
     */
    @Override
    public void onResetGlobalPropertiesResponse(ResetGlobalPropertiesResponse response)
    {
        // No default action
    }

    /**
     * Permission changes are dropped, so a subclass that needs current permissions must override
     * this.
     */
    @Override
    public void onOnPermissionsChange(OnPermissionsChange notification)
    {
        // No default action
    }

    /**
     * Audio pass-through results are ignored by default.
     */
    @Override
    public void onPerformAudioPassThruResponse(PerformAudioPassThruResponse response)
    {
        // No default action
    }

    /**
     * Diagnostic trouble code replies are discarded here.
     */
    @Override
    public void onGetDTCsResponse(GetDTCsResponse response)
    {
        // No default action
    }

    /**
     * Vehicle data read by request is dropped unless overridden.
     */
    @Override
    public void onGetVehicleDataResponse(GetVehicleDataResponse response)
    {
        // No default action
    }

    /**
     * Results of ending vehicle data subscriptions are ignored.
     */
    @Override
    public void onUnsubscribeVehicleDataResponse(UnsubscribeVehicleDataResponse response)
    {
        // No default action
    }

    /**
     * Button subscription results are not checked by default.
     */
    @Override
    public void onSubscribeButtonResponse(SubscribeButtonResponse response)
    {
        // No default action
    }

    /**
     * Capability query replies are discarded here.
     */
    @Override
    public void onGetSystemCapabilityResponse(GetSystemCapabilityResponse response)
    {
        // No default action
    }

    /**
     * Remote control status notifications are dropped by default.
     */
    @Override
    public void onOnRCStatus(OnRCStatus notification)
    {
        // No default action
    }

    /**
     * Data identifier read results are ignored here.
     */
    @Override
    public void onReadDIDResponse(ReadDIDResponse response)
    {
        // No default action
    }

    /**
     * App service data notifications are dropped unless overridden.
     */
    @Override
    public void onOnAppServiceData(OnAppServiceData onAppServiceData)
    {
        // No default action
    }

    /**
     * Choice set creation results are not checked here.
     */
    @Override
    public void onCreateInteractionChoiceSetResponse(CreateInteractionChoiceSetResponse response)
    {
        // No default action
    }

    /**
     * System request results are discarded by default.
     */
    @Override
    public void onSystemRequestResponse(SystemRequestResponse response)
    {
        // No default action
    }

    /**
     * Hash change notifications are dropped, so the hash is not stored by this base.
     */
    @Override
    public void onOnHashChange(OnHashChange notification)
    {
        // No default action
    }

    /**
     * App service data replies are ignored here.
     */
    @Override
    public void onGetAppServiceDataResponse(GetAppServiceDataResponse response)
    {
        // No default action
    }

    /**
     * File download replies are discarded unless overridden.
     */
    @Override
    public void onGetFileResponse(GetFileResponse response)
    {
        // No default action
    }

    /**
     * This is where a SetAppIcon request's own result comes back; it is ignored here.
     */
    @Override
    public void onSetAppIconResponse(SetAppIconResponse response)
    {
        // No default action
    }

    /**
     * Scrollable message results are ignored by default.
     */
    @Override
    public void onScrollableMessageResponse(ScrollableMessageResponse response)
    {
        // No default action
    }

    /**
     * Button press request results are discarded here.
     */
    @Override
    public void onButtonPressResponse(ButtonPressResponse response)
    {
        // No default action
    }

    /**
     * Subscribed vehicle data updates are dropped; override to receive them.
     */
    @Override
    public void onOnVehicleData(OnVehicleData notification)
    {
        // No default action
    }

    /**
     * Button unsubscription results are not checked by default.
     */
    @Override
    public void onUnsubscribeButtonResponse(UnsubscribeButtonResponse response)
    {
        // No default action
    }

    /**
     * Global property results are discarded here.
     */
    @Override
    public void onSetGlobalPropertiesResponse(SetGlobalPropertiesResponse response)
    {
        // No default action
    }

    /**
     * Display layout change results are ignored unless overridden.
     */
    @Override
    public void onSetDisplayLayoutResponse(SetDisplayLayoutResponse response)
    {
        // No default action
    }

    /**
     * Choice set deletion results are ignored here.
     */
    @Override
    public void onDeleteInteractionChoiceSetResponse(DeleteInteractionChoiceSetResponse response)
    {
        // No default action
    }

    /**
     * Vehicle data subscription results are not checked by default.
     */
    @Override
    public void onSubscribeVehicleDataResponse(SubscribeVehicleDataResponse response)
    {
        // No default action
    }

    /**
     * Service end events are dropped here; override to react when a service stops.
     */
    @Override
    public void onServiceEnded(OnServiceEnded event)
    {
        // No default action
    }

    /**
     * A refused service start is ignored by default.
     */
    @Override
    public void onServiceNACKed(OnServiceNACKed event)
    {
        // No default action
    }

    /**
     * Haptic data results are discarded here.
     */
    @Override
    public void onSendHapticDataResponse(SendHapticDataResponse response)
    {
        // No default action
    }

    /**
     * Alert maneuver results are ignored unless overridden.
     */
    @Override
    public void onAlertManeuverResponse(AlertManeuverResponse response)
    {
        // No default action
    }

    /**
     * Way point subscription results are not checked here.
     */
    @Override
    public void onSubscribeWayPointsResponse(SubscribeWayPointsResponse response)
    {
        // No default action
    }

    /**
     * Stream RPC progress notifications are dropped by default.
     */
    @Override
    public void onOnStreamRPC(OnStreamRPC data)
    {
        // No default action
    }

    /**
     * Stream RPC results are discarded here.
     */
    @Override
    public void onStreamRPCResponse(StreamRPCResponse response)
    {
        // No default action
    }

    /**
     * Interior vehicle data notifications are dropped unless overridden.
     */
    @Override
    public void onOnInteriorVehicleData(OnInteriorVehicleData notification)
    {
        // No default action
    }

    /**
     * Send location results are ignored here.
     */
    @Override
    public void onSendLocationResponse(SendLocationResponse response)
    {
        // No default action
    }

    /**
     * Results of setting interior vehicle data are discarded by default.
     */
    @Override
    public void onSetInteriorVehicleDataResponse(SetInteriorVehicleDataResponse response)
    {
        // No default action
    }

    /**
     * Acknowledgement values for service data are dropped here.
     */
    @Override
    public void onServiceDataACK(int dataACK)
    {
        // No default action
    }

    /**
     * Way point unsubscription results are ignored by default.
     */
    @Override
    public void onUnsubscribeWayPointsResponse(UnsubscribeWayPointsResponse response)
    {
        // No default action
    }

    /**
     * System request notifications are dropped unless overridden.
     */
    @Override
    public void onOnSystemRequest(OnSystemRequest notification)
    {
        // No default action
    }

    /**
     * Capability update notifications are ignored here.
     */
    @Override
    public void onOnSystemCapabilityUpdated(OnSystemCapabilityUpdated notification)
    {
        // No default action
    }

    /**
     * Turn list update results are discarded by default.
     */
    @Override
    public void onUpdateTurnListResponse(UpdateTurnListResponse response)
    {
        // No default action
    }

    /**
     * Way point change notifications are dropped here.
     */
    @Override
    public void onOnWayPointChange(OnWayPointChange notification)
    {
        // No default action
    }

    /**
     * Interior vehicle data replies are ignored unless overridden.
     */
    @Override
    public void onGetInteriorVehicleDataResponse(GetInteriorVehicleDataResponse response)
    {
        // No default action
    }

    /**
     * Way point query replies are discarded here.
     */
    @Override
    public void onGetWayPointsResponse(GetWayPointsResponse response)
    {
        // No default action
    }

    /**
     * App service publish results are ignored by default.
     */
    @Override
    public void onPublishAppServiceResponse(PublishAppServiceResponse response)
    {
        // No default action
    }

    /**
     * App service interaction results are discarded here.
     */
    @Override
    public void onPerformAppServiceInteractionResponse(PerformAppServiceInteractionResponse response)
    {
        // No default action
    }

    /**
     * Constant turn-by-turn display results are ignored unless overridden.
     */
    @Override
    public void onShowConstantTbtResponse(ShowConstantTbtResponse response)
    {
        // No default action
    }

    /**
     * Cloud app property query replies are dropped here.
     */
    @Override
    public void onGetCloudAppProperties(GetCloudAppPropertiesResponse response)
    {
        // No default action
    }

    /**
     * Results of setting cloud app properties are ignored by default.
     */
    @Override
    public void onSetCloudAppProperties(SetCloudAppPropertiesResponse response)
    {
        // No default action
    }
}
