// Stand-in for a Play services App Set ID internal (its parcel helper): only the members the app's files call.
package appsetid;

public class ParcelCodec {
    public static int FLAG;
}
