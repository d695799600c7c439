-- The system-log tables (MariaDB).
create table if not exists final_log_exception (logId char(16) primary key, logDateTime datetime, exceptionName text, exceptionMessage text, exceptionContent text);
create table if not exists final_log_action_request (logId char(16) primary key, logDateTime datetime, requestUrl text, requestParams text);
create table if not exists final_log_sql (logId char(16) primary key, logDateTime datetime, sqlContent text, sqlParams text);
create table if not exists final_log_http (logId char(16) primary key, logDateTime datetime, httpUrl text, httpMethod text, httpParams text, httpResponse text);
create table if not exists final_log_selenium (logId char(16) primary key, logDateTime datetime, seleniumEvent text, seleniumUrl text, seleniumContent text);
create table if not exists final_log_socket_client (logId char(16) primary key, logDateTime datetime, socketCode text, socketClientUrl text, socketType text, socketState text);
create table if not exists final_log_socket_message (logId char(16) primary key, logDateTime datetime, socketCode text, socketClientUrl text, socketType text, socketMessageType text, socketMessage text)
