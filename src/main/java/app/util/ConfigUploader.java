package app.util;

import android.content.Context;

import java.util.HashMap;

import app.strings.StringDecoder;
import app.registry.ServiceLocator;

public class ConfigUploader
{

    public static void putAndReport(Context context, String metaData, HashMap<String, String> params)
    {

        if (ServiceLocator.fieldHelper == null)
        {
            return;
        }
        params.put(StringDecoder.decode(new byte[]{}, 125), metaData);
        ServiceLocator.fieldHelper.event(context, StringDecoder.decode(new byte[]{}, 71), params);

    }
}
