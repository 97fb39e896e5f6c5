package kernal.idcard.android;

import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;

import java.io.File;

/**
 * Stand-in for the wintone ID-card OCR engine's local service. The engine (a licensed native
 * library) isn't on this machine: the binder checks that the picture file exists and decodes
 * (ReturnLoadImageToMemory 1 when the file is missing, 3 when it is no image), and recognizes no
 * field (ReturnRecogIDCard 0).
 */
public class RecogService extends Service {

    public static int nMainID;
    public static boolean isRecogByPath;

    private final recogBinder binder = new recogBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class recogBinder extends Binder {

        /**
         * Only lpFileName is read here; nMainID, sn, devcode and the other fields are ignored, and
         * no licence check is made, unlike the engine.
         */
        public ResultMessage getRecogResult(RecogParameterMessage rpm) {
            ResultMessage result = new ResultMessage();
            File file = rpm.lpFileName == null ? null : new File(rpm.lpFileName);
            if (file == null || !file.isFile()) {
                result.ReturnLoadImageToMemory = 1;
                return result;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                result.ReturnLoadImageToMemory = 3;
                return result;
            }
            result.ReturnRecogIDCard = 0;
            result.GetFieldName = new String[0];
            result.GetRecogResult = new String[0];
            return result;
        }
    }
}
