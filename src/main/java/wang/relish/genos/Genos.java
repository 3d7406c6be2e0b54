/*
 * An Android bound service whose binder has no methods and whose creation only runs the base
 * Service setup.
 */
package wang.relish.genos;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public final class Genos extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Each onBind call returns a new binder instance.
        return new GenosBinder();
    }

    public class GenosBinder extends Binder {


    }

    @Override
    public void onCreate() {
        super.onCreate();


    }
}
