/*
 * Converts the JSON result of Lookup3dsMutation to and from its Data and Lookup3ds classes. Data
 * holds one required lookup3ds object and passes it to the Lookup3ds adapter wrapped by obj(),
 * which opens and closes the nested JSON object around the field reads. Lookup3ds collects its six
 * fields into local variables as their names arrive. It builds the result only after the loop, so
 * required fields are checked once every name has been read.
 */
package com.garvatro.graphql.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import com.garvatro.graphql.generated.Lookup3dsMutation

public object Lookup3dsMutation_ResponseAdapter {
  public object Data : Adapter<Lookup3dsMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "lookup3ds"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Lookup3dsMutation.Data {
      var _lookup3ds: Lookup3dsMutation.Lookup3ds? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() supplies the step of entering and leaving the nested object, which
          // Lookup3ds.fromJson never performs itself.
          0 -> _lookup3ds = Lookup3ds.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A response without lookup3ds makes missingField throw instead of building Data.
      return Lookup3dsMutation.Data(
        lookup3ds = _lookup3ds ?: missingField(reader, "lookup3ds")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Lookup3dsMutation.Data,
    ) {
      writer.name("lookup3ds")
      Lookup3ds.obj().toJson(writer, customScalarAdapters, value.lookup3ds)
    }
  }

  public object Lookup3ds : Adapter<Lookup3dsMutation.Lookup3ds> {
    /**
     * Order matters here: selectName returns a position in this list, and the when branches in
     * fromJson map that position back to a field.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "transactionID",
      "verificationRequired",
      "stepUpURL",
      "jwtPayload",
      "authenticationFailed",
      "cardHolderInfoMessage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Lookup3dsMutation.Lookup3ds {
      var _transactionID: String? = null
      var _verificationRequired: Boolean? = null
      var _stepUpURL: String? = null
      var _jwtPayload: String? = null
      var _authenticationFailed: Boolean? = null
      var _cardHolderInfoMessage: String? = null
      // Each field goes into its own local, so a repeated name simply overwrites the value read
      // earlier.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _transactionID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _verificationRequired = BooleanAdapter.fromJson(reader, customScalarAdapters)
          2 -> _stepUpURL = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _jwtPayload = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _authenticationFailed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> _cardHolderInfoMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // transactionID, verificationRequired and authenticationFailed are required, and the other
      // three may stay null. For example,
      // {"transactionID":"t1","verificationRequired":true,"authenticationFailed":false} gives a
      // result with stepUpURL, jwtPayload and cardHolderInfoMessage all null, while leaving out
      // verificationRequired makes missingField throw.
      return Lookup3dsMutation.Lookup3ds(
        transactionID = _transactionID ?: missingField(reader, "transactionID"),
        verificationRequired = _verificationRequired ?: missingField(reader, "verificationRequired"),
        stepUpURL = _stepUpURL,
        jwtPayload = _jwtPayload,
        authenticationFailed = _authenticationFailed ?: missingField(reader, "authenticationFailed"),
        cardHolderInfoMessage = _cardHolderInfoMessage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Lookup3dsMutation.Lookup3ds,
    ) {
      // Fields are written in RESPONSE_NAMES order, and the nullable ones are written even when
      // their value is null instead of being left out.
      writer.name("transactionID")
      StringAdapter.toJson(writer, customScalarAdapters, value.transactionID)

      writer.name("verificationRequired")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.verificationRequired)

      writer.name("stepUpURL")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.stepUpURL)

      writer.name("jwtPayload")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.jwtPayload)

      writer.name("authenticationFailed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.authenticationFailed)

      writer.name("cardHolderInfoMessage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.cardHolderInfoMessage)
    }
  }
}
