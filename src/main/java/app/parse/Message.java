/*
 * Holds a source, options and a repeated list of entries on a GeneratedMessageLite base, with a
 * nested Builder that writes through the static setters. The single default instance built in the
 * static block serves as the prototype for newBuilder and for the parser. zza dispatches on a
 * method number to create instances or builders, or to return the default instance or the parser.
 */
package app.parse;

import java.util.Objects;

/*A generated message holding a source, options and a list of entries. */

public final class Message extends
		GeneratedMessageLite<Message, Message.Builder> implements MessageLiteOrBuilder {

  /**
   * setSource sets bit 0 alongside the field.
   */
  private int bitField0;
  private Source source_;
  private Options options_;
  private ProtobufList<Entry> entries_ = GeneratedMessageLite.zzo();

  public static void addAllEntries(Message message, Iterable iterable) {
    ProtobufList<Entry> entries = message.entries_;
    if (!entries.zza()) {
      // When entries.zza() is false, the field is swapped for the list zza(entries) returns before
      // appending, so the additions go into that list.
      message.entries_ = GeneratedMessageLite.zza(entries);
    }
    CollectionUtil.addAll(iterable, message.entries_);
  }

  public static void setSource(Message message, Source source) {
    Objects.requireNonNull(message);
    Objects.requireNonNull(source);
    message.source_ = source;
    message.bitField0 |= 1;
  }

  public static Builder newBuilder() {
    // Builders come from the default instance's zzj rather than from the Builder constructor.
    return (Builder) DEFAULT_INSTANCE.zzj();
  }
  	
  @SuppressWarnings("unchecked")
  @Override
  public final Object zza(
      int method,
      Object arg0, Object arg1) {
	  // method must be at least 1, since it indexes cases at method - 1; a number with no matching
	  // case throws UnsupportedOperationException.
	  switch (MethodSwitchMap.cases[method - 1]) {
      case 1: {
        return new Message();
      }
      case 2: {
        return new Builder();
      }
      case 3: {
          Object[] objects = new Object[] {
            "",
            "",
            "",
            "",
            Entry.class,
          };
          String info =
              "";
          return GeneratedMessageLite.zza(DEFAULT_INSTANCE, info, objects);
      }
      case 4: {
        return DEFAULT_INSTANCE;
      }
      case 5: {
        // Double-checked locking: PARSER is volatile, and it is re-read under the class lock so
        // that concurrent first calls share one parser.
        Object parser = PARSER;
        if (parser == null) {
          synchronized (Message.class) {
            parser = PARSER;
            if (parser == null) {
              parser = new DefaultInstanceBasedParser<Message>(DEFAULT_INSTANCE);
              PARSER = (ParserType<Message>) parser;
            }
          }
        }
        return parser;
      }
    case 6: {
      return (byte) 1;
    }
    case 7: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
    }
  private static final Message DEFAULT_INSTANCE;
  static {
    Message defaultInstance = new Message();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.zza(
      Message.class, defaultInstance);
  }

  public static Message getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile ParserType<Message> PARSER;

  /**
   * Builder for {@link Message}.
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<Message, Builder> implements
      MessageLiteOrBuilder {
    public Builder() {
      super(DEFAULT_INSTANCE);
    }

    public final Builder addAllEntries(Iterable<? extends Entry> iterable) {
      // When o is true, zzb runs once and o is cleared, and the change then goes to the cast n.
      if (o) {
        zzb();
        o = false;
      }
      Message.addAllEntries((Message) n, iterable);
      return this;
    }

    public final Builder setSource(Source source) {
      if (o) {
        zzb();
        o = false;
      }
      Message.setSource((Message) n, source);
      return this;
    }
  }
}
