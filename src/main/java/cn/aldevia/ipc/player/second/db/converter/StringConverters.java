/*
 * Room type converters that store a List<String> column as JSON text and read it back, both
 * directions going through JSONUtil, with a Gson TypeToken supplying the element type.
 */
package cn.aldevia.ipc.player.second.db.converter;

import androidx.room.TypeConverter;

import cn.aldevia.ipc.player.second.utils.JSONUtil;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class StringConverters {
    @TypeConverter
    public static List<String> convertToList(String string) {
        Type listType = new TypeToken<List<String>>(){}.getType();
        return (List<String>) JSONUtil.fromJson(string,  listType);
    }

    @TypeConverter
    public static String reconvertToString(List<String> array) {
        return JSONUtil.toJson(array);
    }
}
