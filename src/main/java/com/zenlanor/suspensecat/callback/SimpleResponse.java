/*
 * Copies the parsed code and message into a new LzyResponse<Void>, whose data field is left unset.
 */
package com.zenlanor.suspensecat.callback;

import java.io.Serializable;

/**
 * A reply without data: only code and message. JsonResponseCallback parses LzyResponse<Void>
 * through this class.
 */
public class SimpleResponse implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay the same.
     */
    private static final long serialVersionUID = -1477609349345966116L;

    public int code;
    public String message;

    /**
     * Each call returns a new object, so a caller that changes it leaves this one untouched.
     */
    public LzyResponse<Void> toLzyResponse() {
        LzyResponse<Void> lzyResponse = new LzyResponse<>();
        lzyResponse.code = code;
        lzyResponse.message = message;
        return lzyResponse;
    }
}
