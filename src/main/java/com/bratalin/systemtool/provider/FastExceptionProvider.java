/*
 * Turns each reported throwable into one exception log row holding its class name, its message and
 * its printed stack trace, then prunes that table to getLogExceptionMaxKeepDay if the save
 * succeeded.
 */
package com.bratalin.systemtool.provider;

import com.bratalin.core.BrataLin;
import com.bratalin.interfaces.IFastExceptionListener;
import com.bratalin.systemtool.FastSystemToolConfig;
import com.bratalin.systemtool.entity.FinalLogExceptionEntity;

import java.io.PrintWriter;
import java.io.StringWriter;

public class FastExceptionProvider implements IFastExceptionListener {
    @Override
    public void onException(Throwable throwable) {
        StringWriter stackTrace = new StringWriter();
        // printStackTrace writes the whole trace, causes included, into the string writer, whose
        // text is what gets stored.
        throwable.printStackTrace(new PrintWriter(stackTrace));

        FinalLogExceptionEntity finalLogExceptionEntity = FinalLogExceptionEntity.newInstance();
        finalLogExceptionEntity.set("exceptionName", throwable.getClass().getName());
        // getMessage can be null and is stored as it comes.
        finalLogExceptionEntity.set("exceptionMessage", throwable.getMessage());
        finalLogExceptionEntity.set("exceptionContent", stackTrace.toString());
        if (finalLogExceptionEntity.save()) {
            finalLogExceptionEntity.clearData(BrataLin.getConfig(FastSystemToolConfig.class).getLogExceptionMaxKeepDay());
        }
    }
}
