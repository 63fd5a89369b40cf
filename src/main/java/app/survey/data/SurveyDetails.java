/*
 * Immutable survey id and name, both required non-null, with equality over both fields. The hash
 * is 31 times the id hash plus the name hash; for example, ("a", "b") gives 31 * 97 + 98 = 3105.
 * toString prints "SurveyDetails(id=..., name=...)", with the labels id and name rather than the
 * field names.
 */
package app.survey.data;

import kotlin.jvm.internal.Intrinsics;

public final class SurveyDetails {
    public final String surveyId;
    public final String surveyName;

    public SurveyDetails(String id, String name) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.surveyId = id;
        this.surveyName = name;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof SurveyDetails) {
                SurveyDetails survey = (SurveyDetails) other;
                if (Intrinsics.areEqual(this.surveyId, survey.surveyId) && Intrinsics.areEqual(this.surveyName, survey.surveyName)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String id = this.surveyId;
        // The constructor rejects nulls, so the 0 fallbacks are never used.
        int idHash = id != null ? id.hashCode() : 0;
        String name = this.surveyName;
        int nameHash = name != null ? name.hashCode() : 0;
        return (31 * idHash) + nameHash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SurveyDetails(id=");
        sb.append(this.surveyId);
        sb.append(", name=");
        return sb.append(this.surveyName).append(")").toString();
    }
}
