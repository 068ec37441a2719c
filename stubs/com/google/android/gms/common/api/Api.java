// Stand-in for Google Play services' Api: the library can't be had here. Only the type of AppIndex.API that
// GoogleApiClient.Builder.addApi takes.
package com.google.android.gms.common.api;

public class Api {
}
