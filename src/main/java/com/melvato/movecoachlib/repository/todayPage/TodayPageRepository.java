/*
 * Loads the today page from the API when the device is online, caching each value received, and
 * returns the cached copy when offline or when the web stream errors. The connectivity check
 * happens once, when getTodayPageData is called.
 */
package com.melvato.movecoachlib.repository.todayPage;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.TodayPageData;
import com.melvato.movecoachlib.util.Cache;
import com.melvato.movecoachlib.util.NetworkManager;

import rx.Observable;
import rx.schedulers.Schedulers;

public class TodayPageRepository {
    private static final String TAG = "TodayPageRepository";
    private Cache<TodayPageData> cache = new TodayPageCache();

    public Observable<TodayPageData> getTodayPageData(){

        if(NetworkManager.getInstance(App.getContext()).isNetworkAvailable()){
            return getFromWeb()
                    .doOnNext(todayPageData -> saveInCache(todayPageData))
                    .onErrorResumeNext(getFromCache());
        }else{
            return getFromCache();
        }
    }

    private Observable<TodayPageData> getFromWeb() {
        return RuncoachRestAdapter.getInstance().getNewApiRetrofit()
                .create(RuncoachApiV2.class)
                .getTodayPage()
                .map(envelope -> envelope.response);
    }

    private Observable<TodayPageData> getFromCache() {
        return this.cache.get();
    }

    final void saveInCache(TodayPageData todayPageData) {
        // The write runs on the io scheduler and is not awaited, so the caller gets the page
        // without waiting on disk.
        this.cache.put(todayPageData).
                subscribeOn(Schedulers.io())
                .subscribe();
    }
}
