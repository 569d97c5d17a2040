// Stand-in for the outside core library's command base class (own code, replacement).
package com.talnora.core.task.command.abstracts;

import com.talnora.core.task.EfunCommandCallBack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A unit of (network) work: execute() runs off the main thread through EfunCommandExecute, then the
 * callback gets the command back on the main thread and reads getResponse().
 */
public abstract class EfunCommand implements Serializable {

    private static final long serialVersionUID = 1L;

    private transient EfunCommandCallBack callback;
    /** Progress message shown while the command runs; no dialog when empty. */
    private String commandMsg;
    /** Extra values the caller hands along with the request. */
    private final Map<String, String> listenerParameters = new HashMap<String, String>();

    public abstract void execute() throws Exception;

    public abstract String getResponse();

    public EfunCommandCallBack getCallback() {
        return callback;
    }

    public void setCallback(EfunCommandCallBack callback) {
        this.callback = callback;
    }

    public String getCommandMsg() {
        return commandMsg;
    }

    public void setCommandMsg(String commandMsg) {
        this.commandMsg = commandMsg;
    }

    public Map<String, String> getListenerParameters() {
        return listenerParameters;
    }
}
