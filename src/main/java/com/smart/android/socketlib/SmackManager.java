/*
 * Owns the single XMPP connection of the socket library and keeps it alive. initConnection builds
 * the connection and registers this object as its ConnectionListener. SmackService drives connect
 * and login, and the listener callbacks feed scheduleReconnect, whose timer reconnects and logs in
 * until authenticated. The state field lets connectionClosed tell a requested disconnect from a
 * dropped link. Chat bodies are parsed from JSON into SmackMessage for one
 * OnMessageReceivedLisener, and delivery-receipt requests are answered automatically.
 */
package com.smart.android.socketlib;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.chat.Chat;
import org.jivesoftware.smack.chat.ChatManager;
import org.jivesoftware.smack.chat.ChatManagerListener;
import org.jivesoftware.smack.chat.ChatMessageListener;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Stanza;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

public class SmackManager implements ConnectionListener {

    private static SmackManager instance = new SmackManager();

    private AbstractXMPPConnection connection;
    private Timer reconnectTimer;
    /**
     * With 0 here, the first reconnect tick runs at once and then repeats every reconnectInterval,
     * 10000 ms.
     */
    private int initialDelay = 0;// 用于设置定时器第一次timer执行的时间
    private int reconnectInterval = 1000 * 10;// 用于设置重连的频率，每隔10秒重新连一次
    private int reconnectAttempts = 0;// 重连次数，连接成功后清零
    /**
     * connectionClosed compares against 6 to tell a requested disconnect from an unexpected close.
     */
    private int state = 0;//连接状态 0未初始化 1正在连接 2已连接 4连接关闭 5连接异常断开 6主动断开

    private SmackManager() {

    }

    public static SmackManager getInstance() {
        return instance;
    }

    /**
     * 初始化连接
     */
    public void initConnection() {
        // Must run before connect, login or setMessageListener, all of which use the connection
        // created here; SmackService calls it from onCreate.
        SSLContext sslcontext = null;
        try {
            sslcontext = SSLContext.getInstance("TLS");
            // 使用系统默认的证书校验
            sslcontext.init(null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
            // A TLS setup failure is rethrown unchecked, so no connection object is created.
            throw new RuntimeException("connecting failed", e);
        }

        XMPPTCPConnectionConfiguration.Builder configBuilder = XMPPTCPConnectionConfiguration
                .builder();

        // Host and service name come from SmackConfigManager, so configure must already have run.
        configBuilder.setHost(SmackConfigManager.host);
        configBuilder.setServiceName(SmackConfigManager.serviceName);

        configBuilder.setCustomSSLContext(sslcontext);

        // 连接超时时间
        configBuilder.setConnectTimeout(12000);
        configBuilder.setPort(5222);

        configBuilder.setCompressionEnabled(true);

        // Connecting fails rather than continuing unencrypted if TLS cannot be negotiated.
        configBuilder.setSecurityMode(ConnectionConfiguration.SecurityMode.required);

        // 创建Connection链接
        XMPPTCPConnectionConfiguration config = configBuilder.build();

        connection = new XMPPTCPConnection(config);
        connection.addConnectionListener(this);
    }

    /**
     * 与服务器开始连接
     */
    public void checkConnected() {
        Logger.info("smack ====>> checkConnected");
        // scheduleReconnect disconnects first, so even a live connection is torn down and rebuilt
        // through the timer.
        scheduleReconnect();
    }

    public void connect() {
        try {
            // Success is recorded as 2 by the connected callback, not here. Each failure leaves 5
            // and is only logged, with no retry from this method.
            state = 1;
            connection.connect();
        } catch (SmackException e) {
            state = 5;
            Logger.error("smack ====>> connect failed " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            state = 5;
            Logger.error("smack ====>> connect failed " + e.getMessage());
            e.printStackTrace();
        } catch (XMPPException e) {
            state = 5;
            Logger.error("smack ====>> connect failed " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        Logger.info("smack ====>> disconnect");
        // Set before disconnecting so the resulting connectionClosed callback sees 6 and does not
        // schedule a reconnect.
        state = 6;
        if (connection != null)
            connection.disconnect();
    }

    /**
     * 登录
     */
    public void login() {
        // Does nothing unless connected. The username serves as both account name and password,
        // with resource "mobile", and login failures are only printed.
        if (connection != null && connection.isConnected()) {
            try {
                String uid = getUsername();
                Logger.info("smack===>uid=" + uid);
                connection.login(uid, uid, "mobile");
            } catch (XMPPException e) {
                e.printStackTrace();
            } catch (SmackException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Needs the connection from initConnection. Each chat the ChatManager creates gets a message
     * listener that skips empty bodies, parses the rest with Gson into SmackMessage and forwards
     * them. Parse or handler errors are logged, so one bad message does not break the listener.
     */
    public void setMessageListener(OnMessageReceivedLisener listener) {
        messageListener = listener;
        if (listener != null) {
            ChatManager.getInstanceFor(connection).addChatListener(
                    new ChatManagerListener() {
                        @Override
                        public void chatCreated(Chat chat,
                                                boolean createdLocally) {
                            chat.addMessageListener(new ChatMessageListener() {
                                @Override
                                public void processMessage(Chat chat,
                                                           Message message) {
                                    Logger.info("smack message =" + message.getBody() + " type=" + message.getType().name());
                                    if (TextUtils.isEmpty(message.getBody()))
                                        return;

                                    try {
                                        messageListener.onMessageReceived(chat,
                                                new Gson().fromJson(message.getBody(), SmackMessage.class));
                                    } catch (Exception e) {
                                        Logger.error("smack message handling failed: " + e.getMessage());
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    });
        }

        //自动回复回执
        connection.addAsyncStanzaListener(new StanzaListener() {
            @Override
            public void processPacket(Stanza packet) throws SmackException.NotConnectedException {
                // For a message carrying a receipt request, replies with a DeliveryReceipt for its
                // stanza id, swapping to and from so the ack goes back to the sender. This is
                // registered even when the message listener is null.
                if (packet instanceof Message) {
                    Message msg = (Message) packet;
                    if (msg.getExtension("request", "urn:xmpp:receipts") != null) {
                        Message ack = new Message();
                        ack.setTo(msg.getFrom());
                        ack.setFrom(msg.getTo());
                        ack.addExtension(new DeliveryReceipt(msg.getStanzaId()));
                        connection.sendStanza(ack);
                    }
                }
            }
        }, new AndFilter());
    }

    /**
     * 消息监听
     */

    public interface OnMessageReceivedLisener {
        void onMessageReceived(Chat chat, SmackMessage message);
    }

    OnMessageReceivedLisener messageListener;

    @Override
    public void connected(XMPPConnection xmppConnection) {
        // Resets the attempt count on each successful connect.
        reconnectAttempts = 0;
        state = 2;
        Logger.info("smack ====>> connected");
    }

    @Override
    public void authenticated(XMPPConnection xmppConnection, boolean resumed) {
        Logger.info("smack ====>> authenticated");
    }

    @Override
    public void connectionClosed() {
        Logger.info("smack ====>> connectionClosed");
        // A close that follows disconnect() finds state 6 and is not retried. Any other close
        // schedules a reconnect before recording 4.
        if (state != 6) {
            Logger.info("smack ====>> connectionClosed,reConnection");
            scheduleReconnect();
        }
        state = 4;
    }

    @Override
    public void connectionClosedOnError(Exception e) {
        Logger.info("smack ====>> connectionClosedOnError " + e.getMessage() + "==");
        state = 5;
        String errorMessage = e.getMessage();
        // A null message, or one without "conflict", triggers reconnection. An error whose message
        // contains "conflict" is only logged and leaves the connection down.
        if (errorMessage == null || !errorMessage.contains("conflict")) {
            scheduleReconnect();
        } else {
            Logger.error("smack ====>> connectionClosedOnError ===被挤掉线了！！！！！！！==");
        }
    }

    @Override
    public void reconnectionFailed(Exception e) {
        Logger.info("smack ====>> reconnectionFailed");
        scheduleReconnect();
    }

    @Override
    public void reconnectionSuccessful() {
        Logger.info("smack ====>> reconnectionSuccessful");
        reconnectAttempts = 0;
        state = 2;
    }

    @Override
    public void reconnectingIn(int seconds) {
        Logger.info("smack ====>> reconnectingIn " + seconds);
    }

    /**
     * 启动一个循环定时器用于掉线重连
     */
    private void scheduleReconnect() {
        // Cancels any earlier timer before starting a new one, so a single reconnect timer is
        // active per scheduling. The new Timer ticks immediately and then every reconnectInterval.
        disconnect();
        if (reconnectTimer != null)
            reconnectTimer.cancel();
        reconnectTimer = new Timer();
        reconnectTimer.schedule(new ReConnectTimer(), initialDelay, reconnectInterval);
    }

    class ReConnectTimer extends TimerTask {
        @Override
        public void run() {
            // Ticks before the app sets ready are skipped, but the timer keeps running, so
            // reconnection begins once ready turns true.
            if (!SmackConfigManager.isReady())
                return;
            try {
                Logger.error("smack Service====>> 开始重连:isConnected= " + connection.isConnected() + ",isAuthenticated= " + connection.isAuthenticated());
                if (connection != null && !connection.isConnected()) {
                    connection.connect();
                }
                if (!connection.isAuthenticated())
                    login();
                // The timer stops only after authentication. Any exception is logged, and the next
                // tick, 10 s later, tries again.
                if (connection.isAuthenticated()) {
                    Logger.error("smack Service====>>重连成功");
                    reconnectTimer.cancel();
                }
            } catch (Exception e) {
                Logger.error("smack Service====>>重连失败，" + reconnectInterval / 1000 + "s后重新连接");
            }
        }
    }

    /**
     * 获取用户名
     */
    private String getUsername() {
        return SmackConfigManager.username;
    }
}
