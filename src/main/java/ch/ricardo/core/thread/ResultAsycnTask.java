/*
 * AsyncTask base that takes no parameters or progress values and produces a T.
 */
package ch.ricardo.core.thread;

import android.os.AsyncTask;

public abstract class ResultAsycnTask<T> extends AsyncTask<Void, Void, T> {

}
