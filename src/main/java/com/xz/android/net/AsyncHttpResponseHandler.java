package com.xz.android.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.smart.android.net.NetUtils;
import com.smart.android.net.StdListResponse;
import com.smart.android.net.StdResponse;
import com.xz.android.net.internal.BaseHttpClient;
import com.xz.android.net.internal.INetCallBack;
import com.xz.android.net.internal.IParser;
import com.xz.android.net.internal.RequestParams;
import com.xz.android.net.internal.ResponseHandleInterface;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Holds one request's state and turns its outcome into a single callback on the main thread.
 * Nothing is delivered once the context is gone.
 */
public abstract class AsyncHttpResponseHandler implements ResponseHandleInterface {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private INetCallBack callBack;
    private WeakReference<Context> contextRef;
    private BaseHttpClient httpClient;
    private RequestParams requestParams;
    private String relativeUrl;//地址
    private IParser parser;
    private boolean logEnabled;
    private ParserResult parserResult = new ParserResult();
    private Object tag;
    private boolean enabled;

    public AsyncHttpResponseHandler(final Context context, final BaseHttpClient baseHttpClient
            , String relativeUrl, RequestParams requestParams, boolean logEnabled, boolean enabled, Object tag
            , IParser parser, INetCallBack callBack) {
        // Held weakly so a pending request does not keep an Activity alive.
        this.contextRef = new WeakReference<Context>(context);
        this.httpClient = baseHttpClient;
        this.relativeUrl = relativeUrl;
        this.requestParams = requestParams;
        this.logEnabled = logEnabled;
        this.parser = parser;
        this.callBack = callBack;
        this.tag = tag;
        this.enabled = enabled;
    }

    /**
     * 请求失败时，用默认内容解析结果
     */
    private void parseResult() {
        // Fills data only if nothing set it yet, a parser exists and its declared type qualifies.
        // The parse uses code -1, null headers and the empty-response text, so callers get a
        // default wrapper instead of null.
        if (parserResult.data != null) {
            return;
        }
        if (parser == null) {
            return;
        }
        if (!hasGenericResultType()) {
            return;
        }
        parserResult.data = parser.parse(getGson(), -1, null, NetUtils.getEmptyResponse());
    }

    /**
     * 分发到主线程
     */
    private void postResult() {
        // onStop runs after deliverResult even when delivery is skipped for a missing callback or
        // a destroyed context.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult();
                AsyncHttpResponseHandler.this.onStop();
            }
        });
    }

    /**
     * 分发解析后的结果
     */
    private void deliverResult() {
        if (callBack == null) {
            return;
        }
        if (isContextDestroyed()) {
            return;
        }

        // The callback never receives a null ResponseData. The substitute has code 0 and the
        // default network-error message.
        if (parserResult.responseData == null) {
            parserResult.responseData = new ResponseData();
        }
        callBack.onResponse(parserResult.responseData, parserResult.data);
    }

    /**
     * @return 泛型类型是否是StdResponse<T> 或StdListResponse<T>
     */
    private boolean hasGenericResultType() {
        // Inspects the first type argument of the parser class's generic superclass. It is true
        // for a type variable printed as "T", or for StdResponse<...> or StdListResponse<...>. For
        // example, a parser extending Base<StdResponse<User>> gives true, and Base<String> gives
        // false.
        Class<?> parserClass = parser.getClass();
        if (parserClass == null) {
            return false;
        }
        Type parseType = parserClass.getGenericSuperclass();
        if (parseType == null) {
            return false;
        }

        if (!(parseType instanceof ParameterizedType)) {
            return false;
        }
        Type[] acts = ((ParameterizedType) parseType).getActualTypeArguments();
        if (acts == null || acts.length == 0) {
            return false;
        }
        Type genericCls = acts[0];//获取T代表的具体类型
        if (genericCls == null) {
            return false;
        }
        if (TextUtils.equals("T", genericCls.toString())) {
            return true;
        }
        if (!(genericCls instanceof ParameterizedType)) {
            return false;
        }

        Type type = ((ParameterizedType) genericCls).getRawType();
        return StdListResponse.class.equals(type) || StdResponse.class.equals(type);
    }

    /**
     * @return true 代表依附的上下文已销毁
     */
    private boolean isContextDestroyed() {
        // A cleared reference counts as destroyed. A ContextThemeWrapper is unwrapped one level,
        // and if its base is not an Activity the context counts as alive.
        if (contextRef.get() == null) {
            return true;
        }

        if (contextRef.get() instanceof Activity) {
            return isActivityDestroyed((Activity) contextRef.get());
        }
        if (contextRef.get() instanceof ContextThemeWrapper) {
            return isActivityDestroyed(((ContextThemeWrapper) contextRef.get()).getBaseContext());
        }
        return false;
    }

    public void setParser(IParser parser) {
        this.parser = parser;
    }

    public INetCallBack getCallBack() {
        return callBack;
    }

    public int getCode() {
        // responseData is null until a failure or a non-empty response has been handled, so
        // calling this earlier throws NullPointerException.
        return parserResult.responseData.getCode();
    }

    public Context getContext() {
        return contextRef.get();
    }

    public Gson getGson() {
        return NetUtils.getGson();
    }

    public BaseHttpClient getHttpClient() {
        return httpClient;
    }

    public IParser getParser() {
        return parser;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public String getUrl() {
        return relativeUrl;
    }

    public ResponseData getResponseData() {
        return parserResult.responseData;
    }

    public Object getTag() {
        return tag;
    }

    public boolean isEnabled() {
        return enabled;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        // Each early return here skips postResult, so neither the callback nor onStop runs.
        if (call.isCanceled()) {
            if (logEnabled) {
                Log.i("tag-net", "Http is Canceled ,but fail response back, not deal");
            }
            return;
        }
        if (isContextDestroyed()) {
            if (logEnabled) {
                Log.i("tag-net", "http response, window destroy");
            }
            return;
        }
        if (logEnabled) {
            Log.i("tag-net", String.format("request data:\n%s", call.request().toString()));
            Log.i("tag-net", String.format("exception message:%s", e.getMessage()));
        }
        // A failure always replaces any earlier responseData with a default one before parsing.
        parserResult.responseData = new ResponseData();
        parseResult();
        postResult();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (call.isCanceled()) {
            if (logEnabled) {
                Log.i("tag-net", "Http is Canceled ,but response back, not deal");
            }
            return;
        }
        if (isContextDestroyed()) {
            if (logEnabled) {
                Log.i("tag-net", "http response, window destroy");
            }
            return;
        }
        if (logEnabled) {
            Log.i("tag-net", String.format("request data:\n%s", call.request().toString()));
        }
        // Any other outcome goes through onFailure, which repeats the checks above and logs the
        // request again.
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            String responseText = body == null ? NetUtils.getEmptyResponse() : body.string();
            if (logEnabled) {
                Log.i("tag-net", String.format("response data:\n%s", responseText));
            }
            // Empty text leaves responseData as it was. deliverResult substitutes a default if it
            // is still null.
            if (!TextUtils.isEmpty(responseText)) {//有返回内容
                parserResult.responseData = IParser.RESPONSE_PARSER.parse(getGson(), response.code(), response.headers(), responseText);
            }
            // RESPONSE_PARSER's output is already in responseData, so it is not run a second time.
            if (parser != null && parser != IParser.RESPONSE_PARSER) {
                // Wrapper-typed parsers run whatever the status. Others run only when status is
                // "succ", and data stays null otherwise.
                if (hasGenericResultType() || parserResult.responseData.isSuccess()) {
                    parserResult.data = parser.parse(getGson(), response.code(), response.headers(), responseText);
                }
            }

            postResult();
        } else {
            //http状态码不是成功时，按失败处理
            response.close();
            onFailure(call, new IOException("http is fail, code=" + response.code() + " ,message=" + response.message()));
        }
    }

    public void setCallBack(INetCallBack callBack) {
        this.callBack = callBack;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void setHttpClient(BaseHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    private boolean isActivityDestroyed(Context activity) {
        // Only an Activity can report destroyed. Any other context gives false.
        if (activity instanceof Activity) {
            return ((Activity) activity).isFinishing() || ((Activity) activity).isDestroyed();
        } else {
            return false;
        }
    }

    private class ParserResult<T> {
        T data;
        ResponseData responseData = null;
    }
}
