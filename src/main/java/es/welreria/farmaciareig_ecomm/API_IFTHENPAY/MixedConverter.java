/*
 * Retrofit converter factory that splits the work, sending request bodies to one delegate factory
 * and response bodies to another, so XML-encoded requests can be paired with JSON responses.
 */
package es.welreria.farmaciareig_ecomm.API_IFTHENPAY;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class MixedConverter extends Converter.Factory {

    /*
     * The serializer is used only for requests and the deserializer only for responses
     */
    private Converter.Factory mSerializer;
    private Converter.Factory mDeserializer;

    /**
     * Order matters: the first argument encodes requests, the second decodes responses.
     */
    public MixedConverter(Converter.Factory serializer, Converter.Factory deserializer) {
        mSerializer = serializer;
        mDeserializer = deserializer;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // If the delegate returns null, Retrofit moves on to the next registered factory.
        return mDeserializer.responseBodyConverter(type, annotations, retrofit);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        return mSerializer.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
