/*
 * Starts the plug-in on a fresh engine for each test the way the host does, after a config change
 * passed in as a lambda, then drives the registered listeners, the after-interceptor and the menu
 * and reads back the log tables. Helpers empty and seed tables with rows of known id and age, read
 * a table's first page, and count the listeners of each kind. Old rows are seeded so each test
 * also shows the keep-days prune that follows a save.
 */
package com.bratalin.systemtool;

import com.bratalin.core.*;
import com.bratalin.database.info.FastSqlInfo;
import com.bratalin.database.interfaces.IFastSqlListener;
import com.bratalin.extjs.*;
import com.bratalin.extjs.core.FastExtEntity;
import com.bratalin.extjs.interfaces.IFastMenuListener;
import com.bratalin.http.core.FastHttpRequest;
import com.bratalin.http.interfaces.IFastHttpListener;
import com.bratalin.interfaces.IFastExceptionListener;
import com.bratalin.selenium.interfaces.IFastSeleniumListener;
import com.bratalin.socket.core.*;
import com.bratalin.socket.interfaces.*;
import com.bratalin.systemtool.entity.*;
import com.bratalin.systemtool.provider.FastJobMenuProvider;
import io.netty.channel.*;
import io.netty.channel.embedded.EmbeddedChannel;
import org.junit.Test;

import java.time.LocalDate;
import java.util.*;
import java.util.function.*;
import java.util.stream.*;

import static org.junit.Assert.*;

/**
 * The plug-in's jobs, with the plug-in started as the host starts it, on MariaDB.
 */
public class SystemToolTest {

    /**
     * The config is changed before onInit and onRun, so what they register follows it;
     * takeWaitInfos then drains notices left from startup, so a test sees only the notices its own
     * calls raise.
     */
    private static FastEngine start(FastEngine engine, Consumer<FastSystemToolConfig> configure) throws Exception {
        configure.accept(engine.getConfig(FastSystemToolConfig.class));
        new FastSystemToolWeb().onInit(engine);
        new FastSystemToolWeb().onRun(engine);
        FastExtHelper.takeWaitInfos();
        return engine;
    }

    private static FastEngine start(Consumer<FastSystemToolConfig> configure) throws Exception {
        return start(new FastEngine(), configure);
    }

    /**
     * First page of 100 rows through showList, more than any test puts in a table.
     */
    private static List<? extends Map<String, Object>> rows(FastExtEntity<?> dao) {
        return dao.showList(1, 100).getList();
    }

    /** The given columns of the table's one row. */
    private static List<Object> onlyRow(FastExtEntity<?> dao, String... columns) {
        // Fails unless the table holds exactly one row, then returns the named columns in the
        // given order.
        assertEquals(1, rows(dao).size());
        return Arrays.stream(columns).map(rows(dao).get(0)::get).toList();
    }

    /** Empties the table, then adds one row "seed<n>" dated n days ago for each n. */
    private static void seed(FastExtEntity<?> dao, int... daysAgo) {
        // With no days given this only empties the table, as the socket and browse tests use it.
        dao.updateBySql("delete from " + dao.getTableName());
        for (int days : daysAgo) {
            // clearData compares only the date, so the noon time never moves a row across the
            // cutoff; with keep-days 2 the cutoff is three days back, so the seed 4 days old is
            // deleted.
            dao.updateBySql("insert into " + dao.getTableName() + " (logId, logDateTime) values (?, ?)",
                    "seed" + days, LocalDate.now().minusDays(days).atTime(12, 0));
        }
    }

    private static List<Integer> listeners(FastEngine engine) {
        // Counts come back in this order: exception, menu, SQL, HTTP, selenium, WebSocket, TCP.
        return Stream.of(IFastExceptionListener.class, IFastMenuListener.class, IFastSqlListener.class, IFastHttpListener.class,
                IFastSeleniumListener.class, IFastWebSocketServerListener.class, IFastTcpSocketServerListener.class)
                .map(type -> engine.getOverrides().instances(type).size()).toList();
    }

    @Test
    public void startRegistersOnlyWhatTheConfigAndTheClasspathAllow() throws Exception {
        FastEngine engine = start(config -> config.setLogActionRequest(true).setLogHttp(false));
        // Menu counts 2 because the base and job providers both register; SQL is 0 since it was
        // not switched on, HTTP 0 since it was switched off.
        assertEquals(List.of(1, 2, 0, 0, 1, 1, 1), listeners(engine));
        // Empties the action table so the zero count below comes only from this run.
        seed(FinalLogActionRequestEntity.dao());
        // On without a pattern: no interceptor.
        engine.getInterceptors().runAfter(new FastAction("/user/list", Map.of()));
        assertEquals(0, rows(FinalLogActionRequestEntity.dao()).size());

        // An engine whose class lookup rejects every name leaves out the HTTP, selenium, WebSocket
        // and TCP listeners, while SQL, switched on here, is counted.
        engine = start(new FastEngine() {
            @Override
            public Predicate<String> getFindClass() {
                return className -> false;
            }
        }, config -> config.setLogSql(true).setLogActionRequest(true).addLogActionRequestUrlPattern("/user/*"));
        assertEquals(List.of(1, 2, 1, 0, 0, 0, 0), listeners(engine));
        engine.getInterceptors().runAfter(new FastAction("/user/list", Map.of()));
        assertEquals(1, rows(FinalLogActionRequestEntity.dao()).size());
    }

    // Each logger prunes by its own keep-days: 2 removes the row 4 days old, which the default would keep.

    @Test
    public void exceptionIsSavedAndPruned() throws Exception {
        FastEngine engine = start(config -> config.setLogExceptionMaxKeepDay(2));
        seed(FinalLogExceptionEntity.dao(), 4);
        engine.getOverrides().instances(IFastExceptionListener.class).forEach(l -> l.onException(new IllegalStateException("boom")));
        // The new row is the only one left, since the prune after its save took the seed.
        assertEquals(List.of("java.lang.IllegalStateException", "boom"),
                onlyRow(FinalLogExceptionEntity.dao(), "exceptionName", "exceptionMessage"));
    }

    @Test
    public void actionRequestIsSavedOnlyForAMatchingUrlAndPruned() throws Exception {
        FastEngine engine = start(config -> config.setLogActionRequest(true).setLogActionRequestMaxKeepDay(2)
                .addLogActionRequestUrlPattern("/user/*"));
        seed(FinalLogActionRequestEntity.dao(), 4);
        engine.getInterceptors().runAfter(new FastAction("/order/list", Map.of("page", 1)));
        engine.getInterceptors().runAfter(new FastAction("/user/list", Map.of("page", 1)));
        assertEquals(List.of("/user/list", "{page=1}"), onlyRow(FinalLogActionRequestEntity.dao(), "requestUrl", "requestParams"));
    }

    @Test
    public void sqlIsSavedAndPruned() throws Exception {
        FastEngine engine = start(config -> config.setLogSql(true).setLogSqlMaxKeepDay(2));
        seed(FinalLogSqlEntity.dao(), 4);
        // SQL logging is switched on here; toParams of this info is stored as [7].
        engine.getOverrides().instances(IFastSqlListener.class).forEach(l -> l.onRunSql(new FastSqlInfo("select ?", 7)));
        assertEquals(List.of("select ?", "[7]"), onlyRow(FinalLogSqlEntity.dao(), "sqlContent", "sqlParams"));
    }

    @Test
    public void httpRequestIsSavedAndPruned() throws Exception {
        // The listener is present without setLogHttp(true); only setLogHttp(false) removed it in
        // the first test.
        FastEngine engine = start(config -> config.setLogHttpMaxKeepDay(2));
        seed(FinalLogHttpEntity.dao(), 4);
        engine.getOverrides().instances(IFastHttpListener.class)
                .forEach(l -> l.onHttpResponse(new FastHttpRequest("/api", "POST", Map.of("q", "x")), "ok"));
        assertEquals(List.of("/api", "POST", "{q=x}", "ok"),
                onlyRow(FinalLogHttpEntity.dao(), "httpUrl", "httpMethod", "httpParams", "httpResponse"));
    }

    @Test
    public void seleniumEventIsSavedAndPruned() throws Exception {
        // Selenium needs no switch either; the first test counted its listener with nothing set.
        FastEngine engine = start(config -> config.setLogSeleniumMaxKeepDay(2));
        seed(FinalLogSeleniumEntity.dao(), 4);
        engine.getOverrides().instances(IFastSeleniumListener.class).forEach(l -> l.onWebDriverEvent("click", "/", "#go"));
        assertEquals(List.of("click", "/", "#go"),
                onlyRow(FinalLogSeleniumEntity.dao(), "seleniumEvent", "seleniumUrl", "seleniumContent"));
    }

    /** Seeds one message row 4 days old, which keep-days 2 prunes, and no client row. */
    private static FastOverrides startSockets() throws Exception {
        // The old message row goes with the first message saved; the client table starts empty so
        // onlyRow sees just the opened socket.
        FastOverrides overrides = start(config -> config.setLogSocketMessageMaxKeepDay(2)).getOverrides();
        seed(FinalLogSocketMessageEntity.dao(), 4);
        seed(FinalLogSocketClientEntity.dao());
        return overrides;
    }

    /** The client row of an open socket, and its messages "a\\b" received and "reply" sent. */
    private static void assertSocketRows(Channel channel, String socketType) {
        String code = channel.id().asShortText();
        assertEquals(List.of(code, socketType, "Active"), onlyRow(FinalLogSocketClientEntity.dao(), "socketCode", "socketType", "socketState"));
        // The received text has one backslash and the stored one two, written a\\\\b in Java
        // source; rows are compared as a set so their order does not matter.
        assertEquals(Set.of(List.of(code, socketType, "收到消息", "a\\\\b"), List.of(code, socketType, "发送消息", "reply")),
                rows(FinalLogSocketMessageEntity.dao()).stream().map(row -> List.of(row.get("socketCode"), row.get("socketType"),
                        row.get("socketMessageType"), row.get("socketMessage"))).collect(Collectors.toSet()));
    }

    @Test
    public void webSocketLeavesItsRows() throws Exception {
        IFastWebSocketServerListener listener = startSockets().instances(IFastWebSocketServerListener.class).get(0);
        // EmbeddedChannel is active once built, so the client row's state is Active.
        FastWebSocket socket = new FastWebSocket(new EmbeddedChannel(DefaultChannelId.newInstance()));
        listener.onOpen(socket, null);
        listener.onMessage(socket, "a\\b");
        socket.send("reply");
        assertSocketRows(socket.getChannel(), "WebSocket-In-Client [SelfServer]");
        listener.onClose(socket, null, 1000);
        assertEquals(0, rows(FinalLogSocketClientEntity.dao()).size());
    }

    @Test
    public void tcpSocketLeavesItsRows() throws Exception {
        IFastTcpSocketServerListener listener = startSockets().instances(IFastTcpSocketServerListener.class).get(0);
        FastTcpSocket socket = new FastTcpSocket(new EmbeddedChannel(DefaultChannelId.newInstance()));
        listener.onOpen(socket);
        listener.onMessage(socket, "a\\b");
        // The send reaches onSendMessage only because onOpen added the listener to this socket, so
        // onOpen must come first.
        socket.send("reply");
        assertSocketRows(socket.getChannel(), "TcpSocket-In-Client [SelfServer]");
        // Closing removes the client row by its code; the message rows stay.
        listener.onClose(socket, null);
        assertEquals(0, rows(FinalLogSocketClientEntity.dao()).size());
    }

    private static List<Object> httpUrls(Map<String, Object> where, Map<String, Object> sort) {
        // Page 1 of up to 10 rows with the given filter and sort, reduced to httpUrl.
        return FinalLogHttpEntity.dao().getList(1, 10, where, sort).getList().stream().map(row -> row.get("httpUrl")).toList();
    }

    @Test
    public void browsePagesFiltersSortsAndFindsOneRow() throws Exception {
        start(config -> config.setLogJob(true));
        seed(FinalLogHttpEntity.dao());
        for (String[] http : new String[][]{{"/a", "200"}, {"/b", "1200"}, {"/c", "ok"}}) {
            FinalLogHttpEntity.newInstance().set("httpUrl", http[0]).set("httpResponse", http[1]).save();
        }
        // Three rows at two per page leave one row on page 2.
        assertEquals(1, FinalLogHttpEntity.dao().showList(2, 2).getList().size());

        Map<String, Object> sort = Map.of("httpUrl", "DESC", "logId", "sideways", "^httpResponse", "asc", "httpUrl;drop", "asc");
        // Only httpUrl DESC decides this order; the other three entries, with their odd keys and
        // the sideways direction, must neither fail nor change it.
        assertEquals(List.of("/c", "/b", "/a"), httpUrls(Map.of(), sort));
        // The number 200 matches the response 200 and not 1200.
        assertEquals(List.of("/a"), httpUrls(Map.of("httpResponse", 200), sort));
        // The text b finds /b though not equal to it, and the two extra keys must leave that
        // result as it is.
        assertEquals(List.of("/b"), httpUrls(Map.of("httpUrl", "b", "^httpUrl", "/zzz", "httpUrl or 1", "/zzz"), sort));
        Object logId = rows(FinalLogHttpEntity.dao()).get(0).get("logId");
        // getDetails finds a saved row by the logId read back from the list.
        assertEquals(logId, FinalLogHttpEntity.dao().getDetails((String) logId).get("logId"));
        seed(FinalLogSeleniumEntity.dao(), 1, 2);
        // It also finds a seeded row, here one of two, by its fixed id.
        assertEquals("seed1", FinalLogSeleniumEntity.dao().getDetails("seed1").get("logId"));
    }

    @Test
    public void clearDataKeepsTheLastKeepDayDaysAndTellsOnlyWhenItDeleted() throws Exception {
        start(config -> config.setLogJob(true));
        seed(FinalLogExceptionEntity.dao(), 0, 3, 4, 9);
        // Keep-days 3 puts the cutoff four days back: seeds 4 and 9 go, 0 and 3 stay, and the
        // single notice counts 2.
        FinalLogExceptionEntity.dao().clearData(3);
        assertEquals(Set.of("seed0", "seed3"), new HashSet<>(rows(FinalLogExceptionEntity.dao()).stream().map(row -> row.get("logId")).toList()));
        List<String> notices = FastExtHelper.takeWaitInfos();
        assertEquals(1, notices.size());
        assertTrue(notices.get(0).contains("2条系统异常日志"));
        // Nothing is left to delete, so no notice is added.
        FinalLogExceptionEntity.dao().clearData(3);
        assertEquals(List.of(), FastExtHelper.takeWaitInfos());
    }

    private static FastMenuInfo logMenu(FastEngine engine) {
        FastMenuInfo menu = new FastMenuInfo("menu");
        engine.getOverrides().instances(IFastMenuListener.class).forEach(listener -> listener.onBuildMenu(menu));
        // Both menu providers hang their entries under one top-level child, since they ask for the
        // same text.
        assertEquals(1, menu.children.size());
        return menu.children.get(0);
    }

    @Test
    public void menuListsEveryLogTableAndItsJobClearsEachByItsOwnKeepDays() throws Exception {
        FastMenuInfo logMenu = logMenu(start(config -> config.setLogExceptionMaxKeepDay(1).setLogActionRequestMaxKeepDay(2)
                .setLogSqlMaxKeepDay(3).setLogHttpMaxKeepDay(4).setLogSeleniumMaxKeepDay(5).setLogSocketMessageMaxKeepDay(6)));
        List<FastExtEntity<?>> cleared = List.of(FinalLogExceptionEntity.dao(), FinalLogActionRequestEntity.dao(),
                FinalLogSqlEntity.dao(), FinalLogHttpEntity.dao(), FinalLogSeleniumEntity.dao(), FinalLogSocketMessageEntity.dao());
        // Seven table entries plus the job entry; with logJob left as the fresh engine has it, the
        // job is there.
        assertEquals(8, logMenu.children.size());
        for (FastExtEntity<?> table : Stream.concat(cleared.stream(), Stream.of(FinalLogSocketClientEntity.dao())).toList()) {
            // Each entry opens its table by entity code, the socket client table included though
            // the job does not clear it.
            assertEquals(table.getEntityCode(), logMenu.child(table.getTableDetails()).entityCode);
        }

        for (int keepDay = 1; keepDay <= cleared.size(); keepDay++) {
            // Each table gets rows keepDay and keepDay+1 days old; SQL, with keep 3, has seed3 and
            // seed4, and its cutoff four days back takes only seed4.
            seed(cleared.get(keepDay - 1), keepDay, keepDay + 1);
        }
        logMenu.child(FastJobMenuProvider.JOB_TEXT).job.run();
        for (int keepDay = 1; keepDay <= cleared.size(); keepDay++) {
            assertEquals(List.of("seed" + keepDay), onlyRow(cleared.get(keepDay - 1), "logId"));
        }
        // One notice per table, since each lost exactly one row.
        assertEquals(cleared.size(), FastExtHelper.takeWaitInfos().size());

        // With logJob off only the seven table entries remain.
        assertEquals(7, logMenu(start(config -> config.setLogJob(false))).children.size());
    }
}
