// Stand-in for Google Play services (stubs/): a host program these machines lack. Only the type the
// app's connection-failed callbacks name; the stand-in client never fails to connect.
package com.google.android.gms.common;

public class ConnectionResult {
}
