// Stands in for an outside class whose static Uri is only read.
package W6;

import android.net.Uri;

public final class c_2 {
    public static Uri u;
}
