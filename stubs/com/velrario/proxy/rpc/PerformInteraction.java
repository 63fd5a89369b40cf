/*
 * Stand-in for the car head-unit link library's interaction request (com.velrario.proxy.rpc), called members only:
 * there is no head unit here.
 */
package com.velrario.proxy.rpc;

import com.velrario.proxy.RPCRequest;
import com.velrario.proxy.rpc.enums.InteractionMode;
import com.velrario.proxy.rpc.enums.LayoutMode;

import java.util.List;

/**
 * Asks the head unit to run an interaction with the driver, such as its keyboard.
 */
public class PerformInteraction extends RPCRequest {
    private LayoutMode interactionLayout;
    private InteractionMode interactionMode;
    private List<Integer> interactionChoiceSetIDList;
    private Integer timeout;
    private String initialText;

    public void setInteractionLayout(LayoutMode interactionLayout) {
        this.interactionLayout = interactionLayout;
    }

    public void setInteractionMode(InteractionMode interactionMode) {
        this.interactionMode = interactionMode;
    }

    public void setInteractionChoiceSetIDList(List<Integer> interactionChoiceSetIDList) {
        this.interactionChoiceSetIDList = interactionChoiceSetIDList;
    }

    public void setTimeout(Integer timeout) {
        this.timeout = timeout;
    }

    public void setInitialText(String initialText) {
        this.initialText = initialText;
    }
}
