/*
 * Turns an HTTP response body into the callback's type argument T with Gson, and finds T by
 * reflection on the concrete subclass's generic superclass. T must itself be parameterized. If its
 * raw type is LzyResponse with a Void argument, the body is read as SimpleResponse and converted.
 * For any other LzyResponse argument, the envelope code is checked: 1 returns the whole envelope,
 * and every other code throws an IllegalStateException whose message ErrorHandlingCallback shows
 * to the user. Any other parameterized T is parsed directly with no code check, and the response
 * is closed after each parse.
 */
package com.zenlanor.suspensecat.callback;

import com.zenlanor.suspensecat.b.ApiConfig;
import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 1. 本类主要用于封装网络请求的通用操作
 * 2. 主要操作：泛型解读和结果解析
 */
public abstract class JsonResponseCallback<T> extends com.lzy.okgo.callback.AbsCallback<T> {

    @Override
    public T convertResponse(Response response) throws Throwable {
        //noinspection ConstantConditions
        Type genType = getClass().getGenericSuperclass();
        // The subclass must name T directly, as an anonymous subclass does; for example, new
        // ErrorHandlingCallback<LzyResponse<Foo>>(...){} yields LzyResponse<Foo> here, and an
        // unparameterized superclass makes the cast fail.
        Type type = ((ParameterizedType) genType).getActualTypeArguments()[0];
        // A plain class used as T, such as String, is rejected here instead of being parsed.
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("没有填写泛型参数");
        }


        Type rawType = ((ParameterizedType) type).getRawType();
        // For LzyResponse<Foo> this is Foo; for LzyResponse<Void> it is Void.
        Type typeArgument = ((ParameterizedType) type).getActualTypeArguments()[0];

        ResponseBody body = response.body();
        // A missing body yields null without any parsing or code check.
        if (body == null) {
            return null;
        }
        T data = null;

        Gson gson = new Gson();
        JsonReader jsonReader = new JsonReader(body.charStream());

        if (rawType == LzyResponse.class) {
            if (typeArgument == Void.class) {
                SimpleResponse simpleResponse = gson.fromJson(jsonReader, SimpleResponse.class);
                response.close();
                @SuppressWarnings("unchecked")
                T t = (T) simpleResponse.toLzyResponse();
                return t;
            } else {
                // Parsing with the full type lets Gson fill data as the inner type, for example
                // Foo.
                LzyResponse<T> lzyResponse = gson.fromJson(jsonReader, type);
                response.close();
                int code = lzyResponse.code;
                // Code 1 is the only code treated as success; the envelope itself, not only its
                // data, is returned as T.
                if (code == 1) {
                    //noinspection unchecked
                    data = (T) lzyResponse;
                } else if (code == ApiConfig.getServerErrorCode()) {
                    throw new IllegalStateException("哦哦，服务器出错了，请稍后再试");
                } else if (code == ApiConfig.getLoginRequiredCode()) {
                    throw new IllegalStateException("请先登录");
                } else if (code == ApiConfig.getMissingParameterCode()) {
                    throw new IllegalStateException("必填参数为空");
                } else if (code == ApiConfig.getInvalidParameterCode()) {
                    throw new IllegalStateException("参数校验失败");
                } else if (code == ApiConfig.getLoginExpiredCode()) {
                    // This text is compared verbatim in ErrorHandlingCallback.onError to trigger
                    // sign-out.
                    throw new IllegalStateException("登录凭据已过期,请重新登录");
                } else if (code == 200) {
                    throw new IllegalStateException("漫画不存在");
                } else if (code == 204) {
                    throw new IllegalStateException("已是第一话");
                } else if (code == 205) {
                    throw new IllegalStateException("已是最后一话");
                } else if (code == 208) {
                    throw new IllegalStateException("此评论已被删除");
                } else if (code == 216) {
                    throw new IllegalStateException("请使用合法的手机号码");
                } else if (code == 220) {
                    throw new IllegalStateException("每天最多能获取10次验证码");
                } else if (code == 221) {
                    throw new IllegalStateException("验证码错误");
                } else if (code == 222) {
                    throw new IllegalStateException("未获取验证码或验证码已过期");
                } else if (code == 223) {
                    throw new IllegalStateException("注册失败");
                } else if (code == 224) {
                    throw new IllegalStateException("账户被禁用");
                } else if (code == 225) {
                    throw new IllegalStateException("昵称已存在");
                } else if (code == 0) {
                    throw new IllegalStateException("请求失败");
                } else {
                    // Any code not listed passes the server's own message through, which may be
                    // null if the JSON had none.
                    throw new IllegalStateException(lzyResponse.message);
                }
                // Reached only when the code is 1, since every other branch throws.
                return data;
            }
        } else {
            // Types other than LzyResponse get no envelope or code validation.
            data = gson.fromJson(jsonReader, type);
            response.close();
        }
        return data;
    }
}
