/*
 * Lets a value encoder write one value into a single field of a protobuf writer. The caller first
 * calls startField with the field descriptor and whether default values are skipped. Each add
 * overload then checks that no value was written since, and forwards the value with the stored
 * descriptor and flag to ProtobufDataEncoderContext.
 */
package encoding.proto;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

public class ProtoValueContext implements ValueEncoderContext {

    /**
     * Cleared by startField and set by the first add; a second add before the next startField
     * throws EncodingException.
     */
    public boolean valueSet = false;
    public final com.google.firebase.encoders.proto.ProtobufDataEncoderContext protoWriter;
    public FieldDescriptor fieldDescriptor;
    /**
     * Passed unchanged to every protoWriter.add call for the current field.
     */
    public boolean ignoreDefault = false;

    public ProtoValueContext(com.google.firebase.encoders.proto.ProtobufDataEncoderContext protoWriter) {
        this.protoWriter = protoWriter;
    }

    /**
     * Runs before the write in every add, so a rejected second value never reaches protoWriter.
     */
    public final void markValueSet() {
        // Field values can be written exactly once.
        if (!valueSet) {
            valueSet = true;
        } else {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
    }

    @NonNull
    @Override
    public ValueEncoderContext add(@Nullable String value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    /**
     * Until this is first called, fieldDescriptor is null and any add forwards null as the
     * descriptor.
     */
    public void startField(FieldDescriptor fieldDescriptor, boolean ignoreDefault) {
        valueSet = false;
        this.fieldDescriptor = fieldDescriptor;
        this.ignoreDefault = ignoreDefault;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(float value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(double value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(int value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(long value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }

    @NonNull
    @Override
    public ValueEncoderContext add(@NonNull byte[] value) throws IOException {
        markValueSet();
        protoWriter.add(fieldDescriptor, value, ignoreDefault);
        return this;
    }
}
