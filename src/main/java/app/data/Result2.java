package app.data;

import android.os.Bundle;

import java.util.NoSuchElementException;

/**
 * The outcome of a piece of work: a value, or the error that stopped it. A missing (null) value
 * counts as an error. Mapping and filtering go on with the value and pass an error along
 * unchanged; the app's code calls several of the operations under more than one name.
 */
public final class Result2<T> {
    private final T value;
    private final Throwable error;

    private Result2(final T value, final Throwable error) {
        this.value = value;
        this.error = error;
    }

    // ---- making one -----------------------------------------------------------------------------

    public static <T> Result2<T> success(final T value) {
        return new Result2<>(value, null);
    }

    public static <T> Result2<T> failure(final Throwable error) {
        return new Result2<>(null, error != null ? error : new NullPointerException("error"));
    }

    public static <T> Result2<T> error(final Throwable error) {
        return failure(error);
    }

    public static <T> Result2<T> failed(final Throwable error) {
        return failure(error);
    }

    /** The value, or a failure when it is null. */
    public static <T> Result2<T> ofNullable(final T value) {
        return value != null ? success(value) : failure(new NoSuchElementException("No value present"));
    }

    public static <T> Result2<T> of(final T value) {
        return ofNullable(value);
    }

    public static <T> Result2<T> wrap(final T value) {
        return ofNullable(value);
    }

    public static <T> Result2<T> z0(final T value) {
        return ofNullable(value);
    }

    public static <T> Result2<T> pure(final T value) {
        return ofNullable(value);
    }

    public static Result2<Bundle> fromBundle(final Bundle bundle) {
        return ofNullable(bundle);
    }

    /** Runs the work now: its value, or the error that it threw. */
    public static <T> Result2<T> of(final DeferredValue<? extends T> work) {
        try {
            return ofNullable(work.get());
        } catch (Exception e) {
            return failure(e);
        }
    }

    public static <T> Result2<T> of(final LazySupplier<? extends T> work) {
        return fromSupplier(work);
    }

    public static <T> Result2<T> fromCallable(final DeferredValue<? extends T> work) {
        return of(work);
    }

    public static <T> Result2<T> fromSupplier(final DeferredValue<? extends T> work) {
        return of(work);
    }

    public static <T> Result2<T> attempt(final DeferredValue<? extends T> work) {
        return of(work);
    }

    public static <T> Result2<T> defer(final DeferredValue<? extends T> work) {
        return of(work);
    }

    public static <T> Result2<T> load(final DeferredValue<? extends T> work) {
        return of(work);
    }

    public static <T> Result2<T> fromSupplier(final LazySupplier<? extends T> work) {
        try {
            return ofNullable(work.get());
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    public static <T> Result2<T> ofSupplier(final LazySupplier<? extends T> work) {
        return fromSupplier(work);
    }

    public static <T> Result2<T> supplyAsync(final LazySupplier<? extends T> work) {
        return fromSupplier(work);
    }

    // ---- reading it -------------------------------------------------------------------------------

    public boolean isPresent() {
        return this.error == null;
    }

    public boolean isSuccess() {
        return isPresent();
    }

    public boolean isSuccessful() {
        return isPresent();
    }

    public boolean isEmpty() {
        return !isPresent();
    }

    public boolean isFailure() {
        return !isPresent();
    }

    /** The value; throws when this is a failure. */
    public T get() {
        if (this.error != null) {
            throw new NoSuchElementException("No value present: " + this.error);
        }
        return this.value;
    }

    /** The value, or null when this is a failure. */
    public T getValue() {
        return orNull();
    }

    public T value() {
        return get();
    }

    /** The error; throws when this holds a value. */
    public Throwable getError() {
        if (this.error == null) {
            throw new UnsupportedOperationException("No error present");
        }
        return this.error;
    }

    public T orNull() {
        return this.error == null ? this.value : null;
    }

    public T orElseNull() {
        return orNull();
    }

    public T getDefault() {
        return orNull();
    }

    public T orElse(final T other) {
        return this.error == null ? this.value : other;
    }

    /** This result, or else the result that the other work gives. */
    @SuppressWarnings("unchecked")
    public Result2<T> orElseTry(final LazySupplier<? extends Result2<? extends T>> other) {
        if (this.error == null) {
            return this;
        }
        try {
            return (Result2<T>) other.get();
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    public Result2<T> orElseTry(final DeferredValue<? extends T> other) {
        return this.error == null ? this : of(other);
    }

    // ---- going on with it ---------------------------------------------------------------------

    public <R> Result2<R> map(final Mapper<? super T, ? extends R> mapper) {
        if (this.error != null) {
            return failure(this.error);
        }
        try {
            return ofNullable(mapper.apply(this.value));
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    public <R> Result2<R> transform(final Mapper<? super T, ? extends R> mapper) {
        return map(mapper);
    }

    @SuppressWarnings("unchecked")
    public <R> Result2<R> flatMap(final Mapper<? super T, ? extends Result2<? extends R>> mapper) {
        if (this.error != null) {
            return failure(this.error);
        }
        try {
            final Result2<? extends R> next = mapper.apply(this.value);
            return next != null ? (Result2<R>) next : failure(new NullPointerException("flatMap"));
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    public Result2<T> mapError(final Mapper<? super Throwable, ? extends Throwable> mapper) {
        return this.error == null ? this : failure(mapper.apply(this.error));
    }

    /** A failure becomes the value that the mapper makes of its error. */
    public Result2<T> recover(final Mapper<? super Throwable, ? extends T> mapper) {
        if (this.error == null) {
            return this;
        }
        try {
            return ofNullable(mapper.apply(this.error));
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    public Result2<T> filter(final Predicate<? super T> predicate) {
        return filter(predicate, new ObservableSource<>(this));
    }

    /** Keeps the value if the predicate holds, else fails with the error that the source gives. */
    public Result2<T> filter(final Predicate<? super T> predicate, final DeferredValue<? extends Throwable> error) {
        if (this.error != null || predicate.test(this.value)) {
            return this;
        }
        try {
            return failure(error.get());
        } catch (Exception e) {
            return failure(e);
        }
    }

    public Result2<T> filterOrElse(final Predicate<? super T> predicate, final DeferredValue<? extends Throwable> error) {
        return filter(predicate, error);
    }

    public Result2<T> filterOr(final Predicate<? super T> predicate, final DeferredValue<? extends Throwable> error) {
        return filter(predicate, error);
    }

    public Result2<T> filterWith(final Predicate<? super T> predicate, final DeferredValue<? extends Throwable> error) {
        return filter(predicate, error);
    }

    public Result2<T> chain(final Predicate<? super T> predicate, final DeferredValue<? extends Throwable> error) {
        return filter(predicate, error);
    }

    public Result2<T> orElse(final Predicate<? super T> predicate, final DeferredValue<? extends Throwable> error) {
        return filter(predicate, error);
    }

    /** Keeps a value of the given type, else fails. */
    public <R> Result2<R> ofType(final Class<R> type) {
        if (this.error != null) {
            return failure(this.error);
        }
        return type.isInstance(this.value) ? success(type.cast(this.value))
                : failure(new ClassCastException(this.value.getClass().getName() + " is not a " + type.getName()));
    }

    public <R> Result2<R> filter(final Class<R> type) {
        return ofType(type);
    }

    public <R> Result2<R> select(final Class<R> type) {
        return ofType(type);
    }

    public <R> Result2<R> castTo(final Class<R> type) {
        return ofType(type);
    }

    // ---- handing it on -------------------------------------------------------------------------

    /** Gives the value to the consumer if there is one. */
    public Result2<T> ifPresent(final ValueConsumer<? super T> consumer) {
        if (this.error == null) {
            consumer.accept(this.value);
        }
        return this;
    }

    public Result2<T> peek(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> onSuccess(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> subscribe(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> onValue(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    /** Ends a chain: the consumers above ran as it was built, so nothing is left to do. */
    public void subscribe() {
    }

    public void run() {
    }

    public Result2<T> thenAccept(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> then(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> consume(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> forEach(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> observe(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    /** Gives the error to the consumer if this is a failure. */
    public Result2<T> onError(final ValueConsumer<? super Throwable> consumer) {
        if (this.error != null) {
            consumer.accept(this.error);
        }
        return this;
    }

    public Result2<T> onFailure(final ValueConsumer<? super Throwable> consumer) {
        return onError(consumer);
    }

    public Result2<T> ifAbsent(final ValueConsumer<? super Throwable> consumer) {
        return onError(consumer);
    }

    /** Gives both values to the consumer when both results hold one. */
    public <U> Result2<T> ifBothPresent(final Result2<U> other, final PairConsumer<? super T, ? super U> consumer) {
        if (this.error == null && other.error == null) {
            consumer.accept(this.value, other.value);
        }
        return this;
    }

    public T getOrNull() {
        return orNull();
    }

    public Result2<T> executeIfPresent(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> onAvailable(final ValueConsumer<? super T> consumer) {
        return ifPresent(consumer);
    }

    public Result2<T> ifError(final ValueConsumer<? super Throwable> consumer) {
        return onError(consumer);
    }

    public Result2<T> doOnError(final ValueConsumer<? super Throwable> consumer) {
        return onError(consumer);
    }

    /** A failure becomes the result that the mapper makes of its error. */
    @SuppressWarnings("unchecked")
    public Result2<T> flatMapError(final Mapper<? super Throwable, ? extends Result2<? extends T>> mapper) {
        if (this.error == null) {
            return this;
        }
        try {
            final Result2<? extends T> next = mapper.apply(this.error);
            return next != null ? (Result2<T>) next : failure(new NullPointerException("flatMapError"));
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Result2)) {
            return false;
        }
        final Result2<?> other = (Result2<?>) o;
        return java.util.Objects.equals(this.value, other.value) && java.util.Objects.equals(this.error, other.error);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(this.value, this.error);
    }

    @Override
    public String toString() {
        return this.error == null ? "Success(" + this.value + ")" : "Failure(" + this.error + ")";
    }
}
