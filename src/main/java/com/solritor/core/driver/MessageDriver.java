package com.solritor.core.driver;

import java.util.HashMap;
import java.util.Map;

/**
 * Command table: each cmd name maps to a MessageMethod, whose callback answers through the
 * ReplyListener given to sendMessage.
 */
public class MessageDriver {
    private final Map<String, MessageMethod> mMethods = new HashMap<>();

    public interface MessageMethod {
        void invoke(Map<String, Object> params, MessageCallback callback);
    }

    public interface MessageCallback {
        void success(Object result);

        void fail(MessageError error);
    }

    public interface ReplyListener {
        void onReply(MessageError error, Object result);
    }

    public static class MessageError {
        private final int code;
        private final String type;
        private final String message;

        public MessageError(int code, String type, String message) {
            this.code = code;
            this.type = type;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public void putMethod(String cmd, MessageMethod method) {
        mMethods.put(cmd, method);
    }

    /**
     * Runs the command registered under cmd and returns true; an unknown cmd runs nothing and
     * returns false. The timeout is kept for the callers' signature and not used.
     */
    public boolean sendMessage(String cmd, Map<String, Object> params, int timeout, final ReplyListener listener) {
        MessageMethod method = mMethods.get(cmd);
        if (method == null) {
            return false;
        }
        method.invoke(params, new MessageCallback() {
            @Override
            public void success(Object result) {
                listener.onReply(null, result);
            }

            @Override
            public void fail(MessageError error) {
                listener.onReply(error, null);
            }
        });
        return true;
    }
}
