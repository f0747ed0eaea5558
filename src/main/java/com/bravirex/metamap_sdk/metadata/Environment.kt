package com.bravirex.metamap_sdk.metadata

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Defines the pool of backend services you want to use in the Metamap SDK. Defaults to
 * [Production].
 */
@Keep
sealed class Environment(name: String?) : Parcelable {

    /**
     * The name of this environment specified as a string. Production environment is always `null`.
     */
    val name: String? = name

    companion object {

        private const val PREFIX_DEV_ENV_NAME = "devel"
        private const val STAGING_ENV_NAME = "staging"

        /**
         * Resolves [String] to [Environment] instance.
         */
        fun fromString(envString: String): Environment {
            // Matching is exact and case-sensitive. For example, "devel-2" becomes
            // Devel("devel-2") with the full string kept, while "Staging" and "" both fall back to
            // Production.
            return when {
                envString == STAGING_ENV_NAME -> Staging
                envString.startsWith(PREFIX_DEV_ENV_NAME) -> Devel(envString)
                else -> Production
            }
        }
    }

    /**
     * Signifies that Metamap SDK should use the devel environment when selecting the services to
     * use. Its [name] is the string given during construction of the instance of this class.
     */
    class Devel(internal val develName: String) : Environment(develName) {

        override fun describeContents(): Int {
            return 0
        }

        override fun toString(): String {
            return develName
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The name is the only field written. DevelCreator reads it back with !!, which holds
            // for parcels written here because develName is non-null.
            dest.writeString(develName)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<Devel> = DevelCreator()
        }

        private class DevelCreator : Parcelable.Creator<Devel> {

            override fun createFromParcel(source: Parcel): Devel {
                return Devel(source.readString()!!)
            }

            override fun newArray(size: Int): Array<Devel?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Signifies that Metamap SDK should use the staging environment when selecting the services to
     * use. Its [name] is always set to `staging`.
     */
    object Staging : Environment(STAGING_ENV_NAME) {

        override fun describeContents(): Int {
            return 0
        }

        /**
         * A placeholder int is written so StagingCreator has something to consume. Both sides must
         * change together, or later values in the parcel shift.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            // No fields set.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Staging> = StagingCreator()

        private class StagingCreator : Parcelable.Creator<Staging> {

            // The singleton is returned, so identity comparisons against Staging still hold after
            // unparceling.
            override fun createFromParcel(source: Parcel): Staging {
                source.readInt()
                return Staging
            }

            override fun newArray(size: Int): Array<Staging?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Signifies that Metamap SDK should use the default production environment when selecting the
     * services to use. Its [name] is always set to `null`.
     */
    object Production : Environment(null) {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // No fields set.
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Production> = ProductionCreator()

        private class ProductionCreator : Parcelable.Creator<Production> {

            // The placeholder int is read and discarded, and the Production singleton is returned.
            override fun createFromParcel(source: Parcel): Production {
                source.readInt()
                return Production
            }

            override fun newArray(size: Int): Array<Production?> {
                return arrayOfNulls(size)
            }
        }
    }
}
