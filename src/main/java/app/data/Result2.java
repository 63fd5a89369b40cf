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

    /** The value, or a failure when it is null. */
    public static <T> Result2<T> ofNullable(final T value) {
        return value != null ? success(value) : failure(new NoSuchElementException("No value present"));
    }

    /** Runs the work now: its value, or the error that it threw. */
    public static <T> Result2<T> of(final DeferredValue<? extends T> work) {
        try {
            return ofNullable(work.get());
        } catch (Exception e) {
            return failure(e);
        }
    }

    public static <T> Result2<T> fromSupplier(final LazySupplier<? extends T> work) {
        try {
            return ofNullable(work.get());
        } catch (RuntimeException e) {
            return failure(e);
        }
    }

    // ---- reading it -------------------------------------------------------------------------------

    public boolean isPresent() {
        return this.error == null;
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

    /** Keeps a value of the given type, else fails. */
    public <R> Result2<R> ofType(final Class<R> type) {
        if (this.error != null) {
            return failure(this.error);
        }
        return type.isInstance(this.value) ? success(type.cast(this.value))
                : failure(new ClassCastException(this.value.getClass().getName() + " is not a " + type.getName()));
    }

    // ---- handing it on -------------------------------------------------------------------------

    /** Gives the value to the consumer if there is one. */
    public Result2<T> ifPresent(final ValueConsumer<? super T> consumer) {
        if (this.error == null) {
            consumer.accept(this.value);
        }
        return this;
    }

    /** Ends a chain: the consumers above ran as it was built, so nothing is left to do. */
    public void subscribe() {
    }

    public void run() {
    }

    /** Gives the error to the consumer if this is a failure. */
    public Result2<T> onError(final ValueConsumer<? super Throwable> consumer) {
        if (this.error != null) {
            consumer.accept(this.error);
        }
        return this;
    }

    /** Gives both values to the consumer when both results hold one. */
    public <U> Result2<T> ifBothPresent(final Result2<U> other, final PairConsumer<? super T, ? super U> consumer) {
        if (this.error == null && other.error == null) {
            consumer.accept(this.value, other.value);
        }
        return this;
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
