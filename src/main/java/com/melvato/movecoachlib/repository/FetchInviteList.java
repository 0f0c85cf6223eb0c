/*
 * Loads a set of invite candidates for a challenge from the newer API and emits it as an
 * InviteList. The request is built inside Observable.defer, so the call is sent only on
 * subscription. A flatMap turns the server's success flag into either the payload or an error. The
 * subscriber then passes a non-null list to an AsyncSubject, and every failure path ends in
 * onError on that subject.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.InviteList;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.subjects.AsyncSubject;

public class FetchInviteList {
    private static final String TAG = "FetchInviteList";

    public FetchInviteList() {

    }

    /**
     * Every filter is forwarded unchanged, except followers and following, which the API receives
     * as 1 for true and 0 for false.
     */
    public Observable<InviteList> execute(final String challengeId, final int skip,
                                          final String query, final boolean followers, final
                                          boolean following, final String company, final String
                                                  group, final String athleteTypeKey) {
        return Observable.defer(new Func0<Observable<InviteList>>() {

                    @Override
                    public Observable<InviteList> call() {

                        RuncoachApiV2 api = RuncoachRestAdapter.getInstance().getNewApiRetrofit()
                                .create(RuncoachApiV2.class);

                        final AsyncSubject async = AsyncSubject.create();

                        api.getInviteData(challengeId, query, followers ? 1 : 0, following ? 1 :
                                        0, company,
                                group, skip, athleteTypeKey)
                            .flatMap(new Func1< Response<InviteList>,
                                    Observable<InviteList>>() {
                                @Override
                                public Observable<InviteList> call(Response< InviteList > res) {

                                    if (!res.success) {
                                        // Turning a false success flag into an error here sends it
                                        // to the same error handler as network failures.
                                        return Observable.error(new Throwable("Success == false"));
                                    } else {
                                        return Observable.just(res.response);
                                    }
                                }
                            }).subscribe(new Action1<InviteList>() {
                                @Override
                                public void call(InviteList inviteList) {

                                    // A successful reply can still carry no payload; that case is
                                    // reported as an error, so subscribers never receive a null
                                    // list.
                                    if (inviteList == null) {
                                        async.onError(new Throwable("inviteList was null"));
                                    } else {
                                        async.onNext(inviteList);
                                        async.onCompleted();
                                    }
                                }
                            }, new Action1<Throwable>() {
                                @Override
                                public void call(Throwable throwable) {
                                    // The null check guards the stack trace print; the throwable
                                    // is passed to onError either way.
                                    if (throwable != null) { throwable.printStackTrace(); }
                                    async.onError(throwable);
                                }
                            }
                        );
                        return async;
                    }
                }
        );
    }
}
