package com.google.android.gms.location.places;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * Stand-in for Play services' old Places API, which no registry serves. Its clients stand for the
 * Places service, which can't be had here; nothing connects them.
 */
public class Places {
    /**
     * Both APIs take no options in this stub; in Play services they are typed with PlacesOptions.
     */
    public static final Api<Api.ApiOptions.NoOptions> GEO_DATA_API =
            new Api<>("Places.GEO_DATA_API", new ClientBuilder(), new Api.ClientKey<>());
    public static final Api<Api.ApiOptions.NoOptions> PLACE_DETECTION_API =
            new Api<>("Places.PLACE_DETECTION_API", new ClientBuilder(), new Api.ClientKey<>());

    private static class ClientBuilder extends Api.AbstractClientBuilder<GmsClient<IInterface>, Api.ApiOptions.NoOptions> {
        @Override
        public GmsClient<IInterface> buildClient(Context context, Looper looper, ClientSettings settings,
                                                 Api.ApiOptions.NoOptions options, ConnectionCallbacks callbacks,
                                                 OnConnectionFailedListener listener) {
            return new GmsClient<IInterface>(context, looper, 0, settings, callbacks, listener) {
                @Override
                protected IInterface createServiceInterface(IBinder binder) {
                    return null;
                }

                @Override
                protected String getServiceDescriptor() {
                    return Places.class.getName();
                }

                @Override
                protected String getStartServiceAction() {
                    return Places.class.getName();
                }
            };
        }
    }
}
