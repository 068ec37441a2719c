// Stand-in for Google Play services' OnCompleteListener: the library can't be had here. Called with the task
// once it is complete.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
