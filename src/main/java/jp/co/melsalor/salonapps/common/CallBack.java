package jp.co.melsalor.salonapps.common;

/**
 * The three steps of a DataHelper task: start() and end() run on the UI thread, doWork() on a
 * background thread between them.
 */
public interface CallBack {

    void start();

    void doWork();

    void end();
}
