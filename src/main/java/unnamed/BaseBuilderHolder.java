/*
 * Models a registration record whose status is read through boolean checks and changed only by
 * building a new instance from a Builder. createBuilder starts with status ATTEMPT_MIGRATION and
 * both times at 0, and withRegisterError copies the current state through toBuilder. Every check
 * casts this to BaseBuilderHolderImpl, so each concrete instance must be that type.
 */
package unnamed;

public abstract class BaseBuilderHolder {

	static {
		createBuilder().build();
	}

	public static Builder createBuilder() {
		BaseBuilderHolderImpl.Builder builder = new BaseBuilderHolderImpl.Builder();
		builder.setNextAttemptTime(0L);
		builder.setState(RegistrationState.Status.ATTEMPT_MIGRATION);
		builder.setExpirationTime(0L);
		return builder;
	}


	public boolean isRegisterError() {
		return ((BaseBuilderHolderImpl) this).status == RegistrationState.Status.REGISTER_ERROR;
	}

	/**
	 * True for both NOT_GENERATED and ATTEMPT_MIGRATION, so a default instance from createBuilder
	 * already answers true.
	 */
	public boolean needsMigrationOrGeneration() {
		RegistrationState.Status status = ((BaseBuilderHolderImpl) this).status;
		return ((status == RegistrationState.Status.NOT_GENERATED) || (status == RegistrationState.Status.ATTEMPT_MIGRATION));
	}

	public boolean isRegistered() {
		return ((BaseBuilderHolderImpl) this).status == RegistrationState.Status.REGISTERED;
	}

	public boolean isUnregistered() {
		return ((BaseBuilderHolderImpl) this).status == RegistrationState.Status.UNREGISTERED;
	}

	public boolean isAttemptMigration() {
		return ((BaseBuilderHolderImpl) this).status == RegistrationState.Status.ATTEMPT_MIGRATION;
	}

	/**
	 * Copies every current value through toBuilder, then overwrites only the error message and the
	 * status.
	 */
	public BaseBuilderHolder withRegisterError(String retryToken) {
		Builder builder = toBuilder();
		((BaseBuilderHolderImpl.Builder) builder).errorMessage = retryToken;
		builder.setState(RegistrationState.Status.REGISTER_ERROR);
		return builder.build();
	}


	public abstract Builder toBuilder();


	public abstract static class Builder {
		public abstract Builder setNextAttemptTime(long locationCoordinateInfo);

		public abstract Builder setState(RegistrationState.Status registrationErrorPopUp);

		public abstract BaseBuilderHolder build();

		public abstract Builder setExpirationTime(long l);
	}


}
