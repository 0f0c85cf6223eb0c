/*
 * Serves the current Coach from the network when online, falling back to the local cache. Each web
 * result is written to the cache as it passes through. Any web failure, including an unsuccessful
 * envelope, switches the stream to the cached copy. The connectivity check runs when getCoach is
 * called, not when its result is subscribed.
 */
package com.melvato.movecoachlib.repository.coach;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.dto.Response;
import com.melvato.movecoachlib.model.Coach;
import com.melvato.movecoachlib.util.AndroidSchedulers;
import com.melvato.movecoachlib.util.Cache;
import com.melvato.movecoachlib.util.NetworkManager;

import rx.Observable;
import rx.schedulers.Schedulers;
import rx.subjects.AsyncSubject;

public class CoachRepository {
    private static final String TAG = "CoachRepository";
    private Cache<Coach> cache = new CoachCache();

    public Observable<Coach> getCoach() {
        if (NetworkManager.getInstance(App.getContext()).isNetworkAvailable()) {
            return getFromWeb()
                    .doOnNext(coach -> saveInCache(coach))
                    .onErrorResumeNext(getFromCache());
        } else {
            return getFromCache();
        }
    }

    private Observable<Coach> getFromCache() {
        return this.cache.get();
    }

    private Observable<Coach> getFromWeb() {
        return Observable.defer(() -> {
            // defer gives each subscriber its own AsyncSubject and API call; the subject emits the
            // last value only after completion, so the subscriber still gets the coach even though
            // the request was started first.
            final AsyncSubject<Coach> subject = AsyncSubject.create();

            Observable<Response<Coach>> observable = RuncoachRestAdapter.getInstance().getNewApiRetrofit()
                    .create(RuncoachApiV2.class)
                    .getCoach()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            observable
                    .subscribe(envelope -> {
                                if (envelope.isSuccessful()) {
                                    subject.onNext(envelope.response);
                                    subject.onCompleted();
                                } else {
                                    // Turning a failed envelope into an error is what routes
                                    // getCoach to the cache fallback.
                                    subject.onError(new IllegalStateException("Unsuccessful coach response"));
                                }
                            }
                            , error -> subject.onError(error));
            return subject;
        });
    }

    final void saveInCache(Coach coach) {
        // The write starts on the io scheduler and is not awaited, so the coach reaches the caller
        // without waiting on disk.
        this.cache.put(coach).
                subscribeOn(Schedulers.io())
                .subscribe();
    }

}
