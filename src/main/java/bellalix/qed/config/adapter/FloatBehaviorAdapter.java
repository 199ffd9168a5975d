package bellalix.qed.config.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import bellalix.qed.enums.FloatBehavior;

import java.io.IOException;

/**
 * Reads and writes a FloatBehavior by its name. An unknown name throws, and Config.load() then uses
 * the defaults.
 */
public class FloatBehaviorAdapter extends TypeAdapter<FloatBehavior> {

    @Override
    public void write(JsonWriter out, FloatBehavior value) throws IOException {
        out.value(value.name());
    }

    @Override
    public FloatBehavior read(JsonReader in) throws IOException {
        return FloatBehavior.valueOf(in.nextString());
    }
}
