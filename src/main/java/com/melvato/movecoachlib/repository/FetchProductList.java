/*
 * Fetches the list of subscription products from the newer API and emits it as a list of
 * RuncoachProduct. The same success and error callbacks are shared by two endpoints, and
 * App.isRunnersWorld picks which one is called. Observable.defer delays the request until
 * subscription, and an AsyncSubject carries the single result or error to subscribers.
 */
package com.melvato.movecoachlib.repository;

import com.melvato.movecoachlib.App;
import com.melvato.movecoachlib.RuncoachApiV2;
import com.melvato.movecoachlib.RuncoachRestAdapter;
import com.melvato.movecoachlib.model.RuncoachProduct;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.AsyncSubject;

public class FetchProductList
{
    private static final String TAG = "FetchProductList";

    public FetchProductList()
    {
    }

    public Observable<List<RuncoachProduct>> execute() {
        return Observable.defer(new Func0<Observable<List<RuncoachProduct>>>() {

                    @Override
                    public Observable<List<RuncoachProduct>> call() {
                        final AsyncSubject async = AsyncSubject.create();

                        // The success handler is declared once so both endpoint branches below
                        // feed the same AsyncSubject.
                        final Action1 onSuccess = new Action1<JsonObject>()
                        {
                            @Override
                            public void call(JsonObject jsonObject) {
                                JsonArray arr = jsonObject.getAsJsonArray("subscriptions");
                                List<RuncoachProduct> listOfProducts = new ArrayList<>();
                                // A reply with no subscriptions array yields an empty list, not an
                                // error.
                                if (arr != null) {
                                    for (int i = 0;i < arr.size();i++ ) {
                                        // Each array element is wrapped in its own
                                        // RuncoachProduct, keeping the server's order.
                                        listOfProducts.add(new RuncoachProduct(arr.get(i).getAsJsonObject()));
                                    }
                                }
                                async.onNext(listOfProducts);
                                async.onCompleted();
                            }
                        };

                        // Failures from either endpoint reach subscribers unchanged.
                        final Action1 onError = new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                async.onError(e);
                            }
                        };

                        RuncoachApiV2 api =
                                RuncoachRestAdapter.getInstance().getNewApiRetrofit().create
                                        (RuncoachApiV2.class);


                        // Exactly one of the two product endpoints is called for each
                        // subscription.
                        if (App.isRunnersWorld()) {
                            api.getProductListRunnersWorld().subscribe(onSuccess, onError);
                        } else {
                            api.getProductList().subscribe(onSuccess, onError);
                        }

                        return async;
                    }
                }
        );
    }
}
