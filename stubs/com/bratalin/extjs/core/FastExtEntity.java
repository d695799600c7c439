package com.bratalin.extjs.core;

import com.bratalin.database.FastPage;
import com.bratalin.database.info.FastSqlInfo;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Scanner;

/**
 * Stand-in for the host framework's entity: a row as a map of column to value, kept in MariaDB over JDBC.
 * Settings FAST_DB_URL, FAST_DB_USER, FAST_DB_PASSWORD (see README); the first use runs final_log.sql.
 */
public abstract class FastExtEntity<E extends FastExtEntity<E>> extends LinkedHashMap<String, Object> {
    private static Connection connection;

    public abstract String getTableName();

    public abstract String getTableDetails();

    public abstract String getEntityCode();

    public abstract FastPage<E> showList(int page, int pageSize);

    public void setDefaultValue() {
    }

    public void convertValue() {
    }

    @SuppressWarnings("unchecked")
    public E set(String key, Object value) {
        put(key, value);
        return (E) this;
    }

    public boolean save() {
        setDefaultValue();
        String sql = "insert into " + getTableName() + " (" + String.join(",", keySet()) + ") values ("
                + String.join(",", Collections.nCopies(size(), "?")) + ")";
        return updateBySql(sql, values().toArray()) > 0;
    }

    /** Replaces the row whose key columns hold this entity's values with this entity, or inserts it. */
    public boolean push(String... keys) {
        delete(keys);
        return save();
    }

    public boolean delete(String... keys) {
        String where = String.join(" and ", Arrays.stream(keys).map(key -> key + "=?").toList());
        return updateBySql("delete from " + getTableName() + " where " + where, Arrays.stream(keys).map(this::get).toArray()) > 0;
    }

    public int updateBySql(String sql, Object... params) {
        try (PreparedStatement statement = prepare(sql, Arrays.asList(params))) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page page, counted from 1, of pageSize rows. */
    public FastPage<E> selectBySql(int page, int pageSize, String sql, List<Object> params) {
        List<Object> pageParams = new ArrayList<>(params);
        pageParams.add((page - 1) * pageSize);
        pageParams.add(pageSize);
        return new FastPage<>(select(sql + " limit ?,?", pageParams));
    }

    public E selectFirstBySql(String sql, Object... params) {
        return select(sql, Arrays.asList(params)).stream().findFirst().orElse(null);
    }

    public FastSqlInfo toSelectSql(String sql) {
        return new FastSqlInfo(sql);
    }

    @SuppressWarnings("unchecked")
    private List<E> select(String sql, List<Object> params) {
        try (PreparedStatement statement = prepare(sql, params); ResultSet resultSet = statement.executeQuery()) {
            List<E> list = new ArrayList<>();
            while (resultSet.next()) {
                E entity = (E) getClass().getDeclaredConstructor().newInstance();
                for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                    entity.put(resultSet.getMetaData().getColumnLabel(i), resultSet.getObject(i));
                }
                entity.convertValue();
                list.add(entity);
            }
            return list;
        } catch (SQLException | ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized PreparedStatement prepare(String sql, List<Object> params) throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(setting("FAST_DB_URL", "jdbc:mariadb://localhost:3306/test"),
                    setting("FAST_DB_USER", "root"), setting("FAST_DB_PASSWORD", ""));
            try (Scanner schema = new Scanner(FastExtEntity.class.getResourceAsStream("/final_log.sql"), StandardCharsets.UTF_8);
                 Statement statement = connection.createStatement()) {
                for (String table : schema.useDelimiter(";").tokens().filter(s -> !s.isBlank()).toList()) {
                    statement.execute(table);
                }
            }
        }
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; i < params.size(); i++) {
            statement.setObject(i + 1, params.get(i));
        }
        return statement;
    }

    private static String setting(String name, String defaultValue) {
        String value = System.getProperty(name, System.getenv(name));
        return value == null ? defaultValue : value;
    }
}
