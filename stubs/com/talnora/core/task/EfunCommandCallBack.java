// Stand-in for the outside core library's command callback (own code, replacement).
package com.talnora.core.task;

import com.talnora.core.task.command.abstracts.EfunCommand;

public interface EfunCommandCallBack {
    /** Called on the main thread once the command has run. */
    void cmdCallBack(EfunCommand command);
}
