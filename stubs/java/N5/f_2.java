// Stands in for the Firebase core plugin's options from the Dart side.
package N5;

public final class f_2 {
    public String a;
    public String b;
    public String c;
    public String d;
    public String e;
    public String f;
    public String g;
    public String i;
}
