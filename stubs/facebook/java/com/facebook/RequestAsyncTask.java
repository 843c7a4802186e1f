// Stand-in for the Facebook SDK 3.x RequestAsyncTask, written from the app's callers (not from the SDK).
// The answers are computed on the task's background thread; each request's callback runs on the
// main thread afterwards, unless the task was cancelled.
package com.facebook;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class RequestAsyncTask extends AsyncTask<Void, Void, List<Response>> {
    private final Request[] requests;

    public RequestAsyncTask(Request... requests) {
        this.requests = requests;
    }

    @Override
    protected List<Response> doInBackground(Void... params) {
        List<Response> responses = new ArrayList<Response>();
        for (Request request : requests) {
            if (isCancelled()) {
                break;
            }
            responses.add(request.run());
        }
        return responses;
    }

    @Override
    protected void onPostExecute(List<Response> responses) {
        for (Response response : responses) {
            response.getRequest().complete(response);
        }
    }
}
