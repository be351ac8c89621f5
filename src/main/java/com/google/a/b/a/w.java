package com.google.a.b.a;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class w extends com.google.a.af {
  public static final com.google.a.ag a = new x();

  /**
   * SimpleDateFormat keeps mutable state, so it is only used inside the synchronized methods. "hh"
   * with "a" is a 12-hour clock: 13:05:09 formats as 01:05:09 PM.
   */
  private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

  public synchronized Time a(com.google.a.d.a in) {
    if (in.f() == com.google.a.d.c.NULL) {
      in.j();
      return null;
    }
    try {
      Date date = b.parse(in.h());
      // The parsed date holds only time fields, so it falls on the epoch day.
      return new Time(date.getTime());
    } catch (ParseException e) {
      throw new com.google.a.ab(e);
    }
  }

  public synchronized void a(com.google.a.d.d out, Time value) throws IOException {
    out.b(value == null ? null : b.format(value));
  }

  @Override
  public void a(com.google.a.d.d out, Object value) throws IOException {
    a(out, (Time) value);
  }

  @Override
  public Object b(com.google.a.d.a in) {
    return a(in);
  }
}
