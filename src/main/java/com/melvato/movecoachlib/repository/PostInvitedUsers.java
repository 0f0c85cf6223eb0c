/*
 * Invites a set of athletes to a challenge in one API call and emits the success flag the API
 * returns.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class PostInvitedUsers {

    private static final String TAG = "PostInvitedUsers";

    public Observable<Boolean> execute(final String challengeId, final ArrayList<String> athleteIds) {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                final AsyncSubject<Boolean> async = AsyncSubject.create();
                final RuncoachApiV2 apiService = RuncoachRestAdapter.getInstance().getNewApiRetrofit().create(RuncoachApiV2.class);
                // The ids are joined with slashes. Each id is followed by a slash, and the
                // trailing one is removed below, so ["a","b","c"] gives "a/b/c".
                StringBuilder idsSlashSeparated = new StringBuilder();
                for (String id : athleteIds) {
                    idsSlashSeparated.append(id);
                    idsSlashSeparated.append("/");
                }
                // Assumes athleteIds is non-empty: with no ids, length()-1 is -1 and deleteCharAt
                // throws StringIndexOutOfBoundsException.
                idsSlashSeparated.deleteCharAt(idsSlashSeparated.length()-1);
                apiService.inviteUsers(challengeId, idsSlashSeparated.toString()).subscribe(new Action1<Response<Void>>() {
                    @Override
                    public void call(Response<Void> response) {
                        // Emits the response's success field, then completes, so the AsyncSubject
                        // releases that value to the subscriber.
                        async.onNext(response.success);
                        async.onCompleted();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        async.onError(throwable);
                    }
                });
                return async;
            }
        });
    }
}
