// Stand-in for the Google Maps renderer: Play services cannot run here, so SupportMapFragment never
// calls back and BitmapDescriptorFactory / CameraUpdateFactory are never initialised. newMap()
// installs plain factories for those two and returns a real GoogleMap whose delegates are
// java.lang.reflect.Proxy objects keeping plain state: markers keep what they are given (position,
// title, snippet, icon, visible, tag...), listeners are recorded so a test can fire them
// (clickMarker, clickMap, clickInfoWindow, idleCamera), the camera follows moveCamera/animateCamera
// and reports a settled camera (move/idle listeners) on the main looper, as a device does, and the
// projection is a flat Mercator view of a 1080x1920 screen whose visible region is the whole world.
// Anything else answers a neutral default (false, 0, null). No drawing, no network.
package space.proximity.stub;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.maps.internal.IUiSettingsDelegate;
import com.google.android.gms.maps.internal.zzc;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MapStandIn implements InvocationHandler {
    private static final Map<GoogleMap, MapStandIn> MAPS = Collections.synchronizedMap(new WeakHashMap<>());
    private static final int WIDTH = 1080, HEIGHT = 1920;

    private final List<MarkerDelegate> markers = new CopyOnWriteArrayList<>();
    private final Map<String, Object> listeners = new ConcurrentHashMap<>();
    private final Map<String, Object> props = Collections.synchronizedMap(new HashMap<>());
    private final Map<String, Object> ui = Collections.synchronizedMap(new HashMap<>());
    private final IUiSettingsDelegate uiSettings = proxy(IUiSettingsDelegate.class, this::uiSetting);
    private final IProjectionDelegate projection = proxy(IProjectionDelegate.class, this::project);
    private volatile CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2f, 0f, 0f);
    private int nextId;

    /** A GoogleMap to hand to onMapReady. Also installs the factory stand-ins. */
    public static GoogleMap newMap() {
        install();
        MapStandIn state = new MapStandIn();
        GoogleMap map = new GoogleMap(proxy(IGoogleMapDelegate.class, state));
        MAPS.put(map, state);
        return map;
    }

    /** What MapsInitializer does on a device: BitmapDescriptorFactory and CameraUpdateFactory answer. */
    public static void install() {
        // An icon is kept as what it was made from: resource id, Bitmap, hue, asset/file name, or "default".
        BitmapDescriptorFactory.zza(proxy(zze.class, (p, m, a) -> ObjectWrapper.wrap(a == null ? "default" : a[0])));
        // A camera update is kept as its factory method's name and arguments, applied by moveCamera.
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class,
                (p, m, a) -> ObjectWrapper.wrap(new Object[] {m.getName(), a == null ? new Object[0] : a})));
    }

    /** The markers on the map (not removed), in the order they were added. */
    public static List<Marker> markers(GoogleMap map) {
        List<Marker> out = new ArrayList<>();
        for (MarkerDelegate d : of(map).markers) out.add(d.marker);
        return out;
    }

    /** The first marker on the map with this title, or null. */
    public static Marker marker(GoogleMap map, String title) {
        for (Marker m : markers(map)) if (title == null ? m.getTitle() == null : title.equals(m.getTitle())) return m;
        return null;
    }

    /** What the marker's icon was made from (resource id, Bitmap, hue...), null for the default icon. */
    public static Object icon(GoogleMap map, Marker marker) {
        Object icon = of(map).find(marker).props.get("Icon");
        return icon == null ? null : ObjectWrapper.unwrap((IObjectWrapper) icon);
    }

    /** Taps a marker: runs the marker click listener; returns its result (false without one). */
    public static boolean clickMarker(GoogleMap map, Marker marker) {
        // On a real map whose listener returns false, or that has no listener, the SDK also shows
        // the marker's info window and centres the camera on it. In this stub nothing happens
        // beyond the listener call.
        return Boolean.TRUE.equals(of(map).fire("setOnMarkerClickListener", "zza", of(map).find(marker).self));
    }

    public static boolean clickMarker(GoogleMap map, String title) {
        Marker marker = marker(map, title);
        if (marker == null) throw new IllegalArgumentException("no marker titled " + title);
        return clickMarker(map, marker);
    }

    /** Taps the map itself at the given place (or the camera target): runs the map click listener. */
    public static void clickMap(GoogleMap map, LatLng at) {
        of(map).fire("setOnMapClickListener", "onMapClick", at);
    }

    public static void clickMap(GoogleMap map) {
        clickMap(map, of(map).camera.target);
    }

    /** Taps a marker's info window: runs the info window click listener. */
    public static void clickInfoWindow(GoogleMap map, Marker marker) {
        of(map).fire("setOnInfoWindowClickListener", "zze", of(map).find(marker).self);
    }

    /** Reports the camera as moved and settled now, as after a user's pan (move, change, idle listeners). */
    public static void idleCamera(GoogleMap map) {
        of(map).settled(1, null);
    }

    private static MapStandIn of(GoogleMap map) {
        MapStandIn state = MAPS.get(map);
        if (state == null) throw new IllegalArgumentException("not a MapStandIn map");
        return state;
    }

    private MarkerDelegate find(Marker marker) {
        for (MarkerDelegate d : markers) if (d.marker.equals(marker)) return d;
        throw new IllegalArgumentException("marker not on this map");
    }

    @Override
    public Object invoke(Object self, Method m, Object[] a) {
        String n = m.getName();
        if (n.startsWith("setOn") || n.equals("setInfoWindowAdapter") || n.equals("setLocationSource")) {
            if (a[0] == null) listeners.remove(n); else listeners.put(n, a[0]);
            return null;
        }
        switch (n) {
            case "getCameraPosition": return camera;
            // This is fixed here. On a device the maximum zoom depends on the map type and the
            // place shown.
            case "getMaxZoomLevel": return 21f;
            case "getMinZoomLevel": return 2f;
            // The camera jumps to its end position at once, and any duration argument is ignored.
            // The SDK's animateCamera moves over time and calls onCameraMove many times on the
            // way. Here each camera listener runs once, on a later turn of the main looper.
            case "moveCamera": case "animateCamera": case "animateCameraWithCallback":
            case "animateCameraWithDurationAndCallback":
                camera = apply((Object[]) ObjectWrapper.unwrap((IObjectWrapper) a[0]));
                Object callback = a[a.length - 1] instanceof zzc ? a[a.length - 1] : null;
                new Handler(Looper.getMainLooper()).post(() -> settled(3, callback));
                return null;
            case "addMarker": return addMarker((MarkerOptions) a[0]);
            case "clear": markers.clear(); return null;
            case "getUiSettings": return uiSettings;
            case "getProjection": return projection;
            default: return property(props, m, a);
        }
    }

    private zzt addMarker(MarkerOptions o) {
        MarkerDelegate d = new MarkerDelegate("m" + nextId++);
        for (String p : new String[] {"Position", "Title", "Snippet", "Alpha", "ZIndex", "Rotation"}) d.props.put(p, call(o, "get" + p));
        for (String p : new String[] {"Visible", "Flat", "Draggable"}) d.props.put(p, call(o, "is" + p));
        d.props.put("Icon", o.getIcon() == null ? null : o.getIcon().zzb());
        markers.add(d);
        return d.self;
    }

    private CameraPosition apply(Object[] update) {
        Object[] a = (Object[]) update[1];
        CameraPosition c = camera;
        LatLng target = c.target;
        float zoom = c.zoom;
        switch ((String) update[0]) {
            case "newCameraPosition": return (CameraPosition) a[0];
            case "newLatLng": target = (LatLng) a[0]; break;
            case "newLatLngZoom": target = (LatLng) a[0]; zoom = (Float) a[1]; break;
            // Only the centre of the bounds is used, and the zoom stays as it was. The SDK also
            // picks the zoom that fits the bounds within the given padding and size.
            case "newLatLngBounds": case "newLatLngBoundsWithSize": target = ((LatLngBounds) a[0]).getCenter(); break;
            case "zoomTo": zoom = (Float) a[0]; break;
            // The focus point of zoomByWithFocus is ignored, whereas the SDK keeps that screen
            // point fixed while zooming.
            case "zoomBy": case "zoomByWithFocus": zoom += (Float) a[0]; break;
            case "zoomIn": zoom += 1; break;
            case "zoomOut": zoom -= 1; break;
            default: break; // scrollBy: the stand-in does not pan
        }
        return new CameraPosition(target, Math.max(2f, Math.min(21f, zoom)), c.tilt, c.bearing);
    }

    private void settled(int reason, Object callback) {
        fire("setOnCameraMoveStartedListener", "onCameraMoveStarted", reason);
        fire("setOnCameraMoveListener", "onCameraMove");
        fire("setOnCameraChangeListener", "onCameraChange", camera);
        call(callback, "onFinish");
        fire("setOnCameraIdleListener", "onCameraIdle");
    }

    // Runs a recorded listener (the GoogleMap's own wrapper around the app's listener) by method name.
    private Object fire(String setter, String method, Object... args) {
        return call(listeners.get(setter), method, args);
    }

    private static Object call(Object target, String method, Object... args) {
        if (target != null) for (Method m : target.getClass().getMethods()) {
            if (!m.getName().equals(method) || m.getParameterTypes().length != args.length) continue;
            try {
                m.setAccessible(true);
                return m.invoke(target, args);
            } catch (ReflectiveOperationException e) {
                Throwable c = e instanceof InvocationTargetException ? e.getCause() : e;
                if (c instanceof RuntimeException) throw (RuntimeException) c;
                if (c instanceof Error) throw (Error) c;
                throw new IllegalStateException(c);
            }
        }
        return null;
    }

    private Object uiSetting(Object self, Method m, Object[] a) {
        String n = m.getName();
        if (n.equals("setAllGesturesEnabled")) {
            for (String g : new String[] {"Scroll", "Zoom", "Tilt", "Rotate"}) ui.put(g + "GesturesEnabled", a[0]);
            return null;
        }
        // Device defaults: everything on but the zoom controls.
        if (n.startsWith("is") && !ui.containsKey(n.substring(2))) return !n.equals("isZoomControlsEnabled");
        return property(ui, m, a);
    }

    // Flat Mercator projection of a WIDTH x HEIGHT screen centred on the camera target.
    private Object project(Object self, Method m, Object[] a) {
        double world = 256 * Math.pow(2, camera.zoom);
        double[] c = mercator(camera.target, world);
        switch (m.getName()) {
            case "toScreenLocation":
                double[] p = mercator((LatLng) a[0], world);
                return ObjectWrapper.wrap(new Point((int) Math.round(WIDTH / 2.0 + p[0] - c[0]), (int) Math.round(HEIGHT / 2.0 + p[1] - c[1])));
            case "fromScreenLocation":
                Point s = (Point) ObjectWrapper.unwrap((IObjectWrapper) a[0]);
                double x = (c[0] + s.x - WIDTH / 2.0) / world, y = (c[1] + s.y - HEIGHT / 2.0) / world;
                return new LatLng(Math.toDegrees(2 * Math.atan(Math.exp((0.5 - y) * 2 * Math.PI)) - Math.PI / 2), (x - 0.5) * 360);
            default: // getVisibleRegion: the whole world, so every marker counts as on screen
                LatLng sw = new LatLng(-85, -180), ne = new LatLng(85, 179.999999);
                return new VisibleRegion(sw, new LatLng(-85, 179.999999), new LatLng(85, -180), ne, new LatLngBounds(sw, ne));
        }
    }

    private static double[] mercator(LatLng at, double world) {
        double sin = Math.sin(Math.toRadians(at.latitude));
        return new double[] {(at.longitude / 360 + 0.5) * world, (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world};
    }

    // Plain property access: setX(v) keeps v under "X", getX()/isX() read it back (neutral default when unset).
    private static Object property(Map<String, Object> props, Method m, Object[] a) {
        String n = m.getName();
        Class<?> t = m.getReturnType();
        if (n.startsWith("set") && a != null) props.put(n.substring(3), a.length == 1 ? a[0] : a);
        Object v = n.startsWith("get") ? props.get(n.substring(3)) : n.startsWith("is") ? props.get(n.substring(2)) : null;
        if (v != null && !v.getClass().isArray()) return v;
        // Even a style the SDK could not parse is accepted here, whereas a real setMapStyle
        // returns false for it.
        if (t == boolean.class) return n.startsWith("set"); // setIndoorEnabled, setMapStyle: accepted
        // A getter for a value that was never set answers 0 or null. For example, getMapType gives
        // 0 here, whereas a real map starts as MAP_TYPE_NORMAL.
        return t == int.class ? (Object) 0 : t == float.class ? (Object) 0f : null;
    }

    private final class MarkerDelegate implements InvocationHandler {
        final Map<String, Object> props = Collections.synchronizedMap(new HashMap<>());
        final String id;
        final zzt self = proxy(zzt.class, this);
        final Marker marker = new Marker(self);

        MarkerDelegate(String id) { this.id = id; }

        @Override
        public Object invoke(Object p, Method m, Object[] a) {
            switch (m.getName()) {
                case "remove": markers.remove(this); return null;
                case "getId": return id;
                case "zzj": return a == null ? (Object) id.hashCode() : (Object) (p == a[0]); // hashCode / equals
                case "zzg": props.put("Icon", a[0]); return null; // setIcon
                case "zze": props.put("Tag", a[0]); return null; // setTag
                case "zzk": return props.get("Tag"); // getTag
                // Other markers keep InfoWindowShown as true, whereas the SDK shows only one info
                // window at a time and closes the previous one.
                case "showInfoWindow": props.put("InfoWindowShown", true); return null;
                case "hideInfoWindow": props.put("InfoWindowShown", false); return null;
                default: return property(props, m, a);
            }
        }
    }

    private static <T> T proxy(Class<T> type, InvocationHandler h) {
        return type.cast(Proxy.newProxyInstance(MapStandIn.class.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
            if (m.getDeclaringClass() != Object.class) return m.getName().equals("asBinder") ? null : h.invoke(p, m, a);
            String n = m.getName();
            return n.equals("equals") ? (Object) (p == a[0]) : n.equals("hashCode") ? (Object) System.identityHashCode(p) : type.getSimpleName() + " stand-in";
        }));
    }
}
